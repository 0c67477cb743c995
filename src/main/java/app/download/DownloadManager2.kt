/*
 * Acts as the app-wide entry point for download tasks, working on state shared through
 * DownloadDispatcher (taskMap, liveDataMap, task lists, database and lock). First access runs
 * init, which registers a network callback and records the current network type. Every public
 * method first calls checkConfigured, so configured must be true before any use. launchTask builds
 * a DownloadInfoEntity and HttpDownloadTaskImpl, registers the task and then starts or queues it;
 * startTask applies the same running-limit rule; observeTask and loadDownloadInfo read task state
 * from memory or the database.
 */
package app.download

import android.net.ConnectivityManager
import android.net.NetworkRequest
import androidx.lifecycle.LiveData
import app.locator.ImplLocator
import app.device.JsonUtils
import app.device.NetworkUtils
import app.download.db.DownloadInfoEntity
import app.util.AppUtils
import download.DownloadCoroutines
import download.DownloadDispatcher
import download.DownloadTaskBase
import download.HttpDownloadTaskImpl
import download.TaskLiveData
import download.core.DownloadConfig
import download.core.DownloadHolder
import download.core.DownloadNetworkState
import download.core.NetworkChangeCallback
import joint.JointHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object DownloadManager2  {

    /**
     * Read by checkConfigured; every public method below fails with IllegalStateException while
     * this is false.
     */
    var configured = false
    fun checkConfigured(){
        check(configured){"Please call config method first!!!"}
    }

    /**
     * Runs once, on first access to the object; a failed callback registration is only logged, so
     * the network type below is still recorded.
     */
    init {
        // 注册网络变化监听并记录当前网络类型
        val context = JointHolder.INSTANCE.getContext()
        DownloadNetworkState.appContext = context
        val request = NetworkRequest.Builder().build()
        val manager = context.getSystemService("connectivity") as ConnectivityManager
        try {
            manager.registerNetworkCallback(request, NetworkChangeCallback(context))
        } catch (e: Exception) {
            JointHolder.joint.e("NetworkMonitor", "regNetCallback error, $e")
        }
        // appContext must be set above before this call reads it; with no network the type is
        // "not_net", and isWifi is true only when the type string is exactly "wifi".
        val netType = if (NetworkUtils.isNetworkAvailable(context)) {
            NetworkUtils.getNetworkType(DownloadNetworkState.appContext)
        } else {
            "not_net"
        }
        DownloadNetworkState.networkType = netType
        DownloadNetworkState.isWifi = netType == "wifi"
    }

    /**
     * 加载任务详情
     */
    fun loadDownloadInfo(taskKey:String, block:(TaskInfo?)->Unit){
      checkConfigured()
        // The lookup runs on DownloadCoroutines' IO scope; the block, which may receive null, is
        // handed back on the main thread, as it attaches LiveData observers.
        DownloadCoroutines.runScope.launch {
            val info = DownloadDispatcher.database.taskThreadDao().findByTaskKey(taskKey)?.let { TaskInfo.fromEntity(it) }
            withContext(Dispatchers.Main) { block(info) }
        }
    }

    /**
     * 监听任务信息的变化
     */
    fun observeTask(taskKey: String):LiveData<TaskInfo>{
        checkConfigured()
        val liveDataMap = DownloadDispatcher.liveDataMap
        // getOrPut returns the same LiveData for repeated calls with one key; the initial value is
        // looked up only when the entry is first created.
        return liveDataMap.getOrPut(taskKey) {
            val liveData = TaskLiveData(taskKey)
            var info: TaskInfo? = DownloadDispatcher.taskMap[taskKey]?.getDownloadInfo()
            if (info == null) {
                synchronized(DownloadDispatcher.lock) {
                    // The loop has no break, so if several downloading entries share the key, the
                    // last one wins; completed tasks are searched only when none match.
                    for (item in DownloadDispatcher.downloadingTasks) {
                        if (item.taskKey == taskKey) {
                            info = item
                        }
                    }
                    if (info == null) {
                        info = DownloadDispatcher.completedTasks.firstOrNull { it.taskKey == taskKey }
                    }
                }
            }
            if (info != null) {
                liveData.postValue(info)
            } else {
                // 内存中没有时异步加载
                DownloadCoroutines.runScope.launch {
                    // On a database miss nothing is posted, so the LiveData stays without a value.
                    DownloadDispatcher.database.taskThreadDao().findByTaskKey(taskKey)?.let { liveData.postValue(TaskInfo.fromEntity(it)) }
                }
            }
            liveData
        }
    }

    /**
     * 添加下载任务
     */
    fun launchTask(param: TaskParam): TaskInfo?{
        checkConfigured()
        AppUtils.logInfo("DownloadManger launchTask = $param")
        val downloadUrl = param.downloadUrl
        val url = downloadUrl.url
        var taskInfo: TaskInfo? = null
        // BT params get a null key instead of a generated one, so while the null entry remains in
        // taskMap no other BT task can be added.
        val taskKey = if (param is BtTaskParam) {
            null
        } else {
            DownloadHolder.downloadService.createKey(downloadUrl)
        }
        synchronized(DownloadDispatcher.lock) {
            // A BT param's null key is a key of its own in the map.
            @Suppress("UNCHECKED_CAST")
            val tasks = DownloadDispatcher.taskMap as HashMap<String?, DownloadTaskBase>
            // A key that is already present makes the call do nothing and return null.
            if (!tasks.containsKey(taskKey)) {
                val now = System.currentTimeMillis()
                val extrasJson = JsonUtils.gson.toJson(param.extInfo)
                val filter = DownloadConfig.downloadObserver
                // Example: with no downloadObserver set, matched is false and both values come
                // from DownloadConfig for this URL; an accepting observer forces wifiOnly to false
                // and limit to -1.
                val matched = filter != null && filter.accepts(param.downloadUrl)
                val wifiOnly = if (matched) false else DownloadConfig.INSTANCE.isRangeAlignHost(url)
                val limit = if (matched) -1L else DownloadConfig.INSTANCE.getRangeAlignLength()
                // The cast throws ClassCastException unless param is an HttpTaskParam.
                val entity = DownloadInfoEntity(taskKey, param.downloadUrl, param.parentDir.absolutePath, param.filename,
                        (param as HttpTaskParam).threadCount, true, "PENDING", -1L, "", 0,
                        null, now, now, 0, 0L, wifiOnly, limit, extrasJson, param.source, param.referrer)
                val task = HttpDownloadTaskImpl(entity, DownloadDispatcher.statusListener, DownloadDispatcher.database)
                val itemType = task.getSourceType()
                // Reports a launch event through the download_data service before the task is
                // registered and started.
                ImplLocator.getService("download_data").put2("action_type", "launch").put2("item_id", taskKey).put2("item_src", url)
                        .put2("referer", param.referrer).put2("item_type", itemType).put2("from", param.source)
                        .put2("share_type", false.toString()).flush()
                tasks[taskKey] = task
                taskInfo = task.getDownloadInfo()
                // Starts at once only below the running limit; otherwise the task is queued as pending.
                if (DownloadDispatcher.countRunningTasks() < DownloadConfig.maxRunningTasks) {
                    task.onStart()
                } else {
                    task.onPending()
                }
            }
        }
        // Null when the key already existed; otherwise the info of the newly created task.
        return taskInfo
    }

    /**
     * 删除下载任务
     */
    fun deleteTask(taskKey: String, deleteFile:Boolean, callback:(Boolean)->Unit){
        checkConfigured()
        AppUtils.logInfo("DownloadManger deleteTask = $taskKey deleteFile = $deleteFile")
        // Returns at once; the deletion runs on DownloadCoroutines' scope.
        DownloadCoroutines.runScope.launch {
            // deleteTask hands true to the callback on Main once the task is gone.
            download.deleteTask(taskKey, deleteFile, callback)
        }
    }

    fun startTask(taskKey:String){
        checkConfigured()
        AppUtils.logInfo("DownloadManger startTask = $taskKey")
        val tasks = DownloadDispatcher.taskMap
        // Unknown keys are ignored; known ones start or go pending under the same running-limit
        // check as launchTask.
        if (tasks.containsKey(taskKey)) {
            if (DownloadDispatcher.countRunningTasks() < DownloadConfig.maxRunningTasks) {
                tasks[taskKey]!!.onStart()
            } else {
                tasks[taskKey]!!.onPending()
            }
        }
    }

}
