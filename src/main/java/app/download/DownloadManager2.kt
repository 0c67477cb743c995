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
import download.HttpDownloadTaskImpl
import download.TaskLiveData
import download.core.DownloadConfig
import download.core.DownloadHolder
import download.core.DownloadNetworkState
import download.core.NetworkChangeCallback
import joint.JointHolder
import kotlinx.coroutines.launch

object DownloadManager2  {

    var configured = false
    /**
     * Every public entry point calls this; it throws IllegalStateException until configured is
     * true.
     */
    fun checkConfigured(){
        check(configured){"Please call config method first!!!"}
    }

    /**
     * Runs on first access to this object; a failed callback registration is only logged and the
     * network type is still read.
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
        // With no network available the type is "not_net" and isWifi is false.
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
        // The block runs on DownloadCoroutines.scope, not the caller's thread, and may receive
        // null.
        DownloadCoroutines.runScope.launch {
            block(DownloadDispatcher.queryTaskInfo(taskKey))
        }
    }

    /**
     * 监听任务信息的变化
     */
    fun observeTask(taskKey: String):LiveData<TaskInfo>{
        checkConfigured()
        val liveDataMap = DownloadDispatcher.liveDataMap
        // One LiveData per key: later calls return the cached instance and do no new lookup.
        return liveDataMap.getOrPut(taskKey) {
            val liveData = TaskLiveData(taskKey)
            // Lookup order is active tasks, then recentTasks, then loadedTasks; only a miss in all
            // three triggers the async query.
            var info: TaskInfo? = DownloadDispatcher.taskMap[taskKey]?.getDownloadInfo()
            if (info == null) {
                synchronized(DownloadDispatcher.lock) {
                    // No break, so the last matching item wins.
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
                    liveData.postValue(DownloadDispatcher.queryTaskInfo(taskKey))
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
        // Preset params get a null key, so while one such task is in tasks another preset launch
        // returns null.
        val taskKey = if (param is PresetTaskParam) {
            null
        } else {
            DownloadHolder.downloadService.createKey(downloadUrl)
        }
        // Check and insert happen under one lock so concurrent launches of a key create one task.
        synchronized(DownloadDispatcher.lock) {
            val tasks = DownloadDispatcher.taskMap
            if (!tasks.containsKey(taskKey)) {
                val now = System.currentTimeMillis()
                val extrasJson = JsonUtils.gson.toJson(param.extInfo)
                val filter = DownloadConfig.filter
                // Filter-matched URLs skip the wifi-only rule and get limit -1.
                val matched = filter != null && filter.accept(param.downloadUrl)
                val wifiOnly = if (matched) false else DownloadConfig.isWifiOnly(url)
                val limit = if (matched) -1L else DownloadConfig.limit()
                // The cast throws ClassCastException unless param is a FileTaskParam.
                val entity = DownloadInfoEntity(taskKey, param.downloadUrl, param.parentDir.absolutePath, param.filename,
                        (param as FileTaskParam).mediaType, true, "PENDING", -1L, "", 0,
                        null, now, now, 0, 0L, wifiOnly, limit, extrasJson, param.source, param.referrer)
                val task = HttpDownloadTaskImpl(entity, DownloadDispatcher.taskCallback, DownloadDispatcher.taskExecutor)
                val itemType = task.itemType()
                ImplLocator.getService("download_data").put2("action_type", "launch").put2("item_id", taskKey).put2("item_src", url)
                        .put2("referer", param.referrer).put2("item_type", itemType).put2("from", param.source)
                        .put2("share_type", false.toString()).flush()
                tasks[taskKey] = task
                taskInfo = task.taskInfo
                // Starts at once only below maxRunning; otherwise the task is queued as waiting.
                if (DownloadDispatcher.countRunningTasks() < DownloadConfig.maxRunning) {
                    task.start()
                } else {
                    task.waiting()
                }
            }
        }
        // Null when a task with this key already existed.
        return taskInfo
    }

    /**
     * 删除下载任务
     */
    fun deleteTask(taskKey: String, deleteFile:Boolean, callback:(Boolean)->Unit){
        checkConfigured()
        AppUtils.logInfo("DownloadManger deleteTask = $taskKey deleteFile = $deleteFile")
        DownloadCoroutines.runScope.launch {
            // The callback runs on the coroutine scope with deleteTask's result.
            callback(DownloadDispatcher.deleteTask(taskKey, deleteFile))
        }
    }

    fun startTask(taskKey:String){
        checkConfigured()
        AppUtils.logInfo("DownloadManger startTask = $taskKey")
        val tasks = DownloadDispatcher.taskMap
        // Unknown keys are ignored.
        if (tasks.containsKey(taskKey)) {
            if (DownloadDispatcher.countRunningTasks() < DownloadConfig.maxRunning) {
                tasks[taskKey]!!.start()
            } else {
                tasks[taskKey]!!.waiting()
            }
        }
    }

}
