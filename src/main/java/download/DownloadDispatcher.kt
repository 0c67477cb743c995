/*
 * Holds the shared download state: taskMap of live tasks, the downloading and completed TaskInfo
 * lists, and per-task LiveData. Tasks report their state through statusListener, which moves their
 * info between the two lists, reorders or rebalances running tasks, and posts fresh list
 * snapshots. adjustRunningTasks keeps the number of running tasks near
 * DownloadConfig.maxRunningTasks: it starts PENDING tasks from the front and pauses running ones
 * from the back. The lists are guarded by lock, while the list LiveData fields are created under
 * the object's own monitor.
 */
package download

import android.os.ConditionVariable
import androidx.lifecycle.MutableLiveData
import app.download.TaskInfo
import com.dradalio.app.sns.feature.downloader.db.DownloadDatabase
import download.core.DownloadConfig
import download.core.DownloadNetworkState
import joint.JointHolder
import kotlinx.coroutines.launch

internal object DownloadDispatcher {

    val lock = Any()

    val taskMap = HashMap<String, DownloadTaskBase>()

    /**
     * loadDownloadTasks opens this once stored tasks are in the lists, and waiters can block on it
     * until then.
     */
    val dbLoaded = ConditionVariable()

    val downloadingTasks = ArrayList<TaskInfo>(4)

    val completedTasks = ArrayList<TaskInfo>(8)

    val statusListener: TaskCallback = object : TaskCallback {
        override fun onTaskReady(info: TaskInfo) {
            val key = info.taskKey
            if (liveDataMap.containsKey(key)) {
                liveDataMap[key]?.postValue(info)
            }

            // A SUCCESS info goes to the front of completedTasks and leaves downloadingTasks. Any
            // other state puts the info at the front of downloadingTasks or replaces the equal
            // entry in place, so contains and indexOf rely on TaskInfo equality.
            synchronized(lock) {
                if (info.state == "SUCCESS") {
                    if (!completedTasks.contains(info)) {
                        completedTasks.add(0, info)
                    }
                    postCompletedTasks()

                    if (downloadingTasks.contains(info)) {
                        downloadingTasks.remove(info)
                    }
                } else {
                    if (!downloadingTasks.contains(info)) {
                        downloadingTasks.add(0, info)
                    } else {
                        downloadingTasks[downloadingTasks.indexOf(info)] = info
                    }
                }

                // START resorts the downloading list. SUCCESS, ERROR and PAUSE are not running
                // states and so free a slot, which makes pending tasks get rechecked.
                when (info.state) {
                    "START" -> downloadingTasks.sortWith(TaskComparator.INSTANCE)

                    "SUCCESS" -> adjustRunningTasks()

                    "ERROR" -> adjustRunningTasks()

                    "PAUSE" -> adjustRunningTasks()
                }
            }

            postDownloadingTasks()
        }
    }

    val taskListener: DownloadNetworkState.NetworkStateListener = object : DownloadNetworkState.NetworkStateListener {
        override fun onNetworkAvailable(s: String) {
            synchronized(lock) {
                downloadingTasks.forEach { info ->
                    val task = taskMap[info.taskKey]
                    // Only tasks waiting for network are restarted. With rangeAlignEnabled they
                    // restart only on Wi-Fi; otherwise they restart whenever a network is
                    // available.
                    if (task != null && task.getState() == "WAIT_NETWORK") {
                        if (DownloadConfig.rangeAlignEnabled) {
                            if (DownloadNetworkState.appContext == null) {
                                throw IllegalStateException("please call init method first!!")
                            }

                            if (DownloadNetworkState.isWifi) {
                                task.onStart()
                            }
                        } else {
                            if (!DownloadConfig.rangeAlignEnabled && DownloadNetworkState.INSTANCE.isNetworkAvailable()) {
                                task.onStart()
                            }
                        }
                    }
                }
            }
        }

        override fun onNetworkLost() {
            // needn't do any
        }
    }

    /** The live task's info, else the stored record's; null when neither exists. */
    suspend fun queryTaskInfo(taskKey: String): TaskInfo? =
        taskMap[taskKey]?.getDownloadInfo()
            ?: database.taskThreadDao().findByTaskKey(taskKey)?.let { TaskInfo.fromEntity(it) }

    /** Deletes the task (see download.deleteTask) and answers whether it was deleted. */
    suspend fun deleteTask(taskKey: String, deleteFile: Boolean): Boolean {
        var deleted = false
        // withContext finishes the callback before download.deleteTask returns, so a normal return
        // always answers true. A failure propagates as an exception instead.
        download.deleteTask(taskKey, deleteFile) { deleted = it }
        return deleted
    }

    internal fun adjustRunningTasks() {
        // Example: a max of 3 with 1 running gives 2 free slots, so the first two PENDING entries
        // from the front are started. A max of 2 with 4 running gives -2, so the last two running
        // entries from the back are paused.
        var freeSlots = DownloadConfig.maxRunningTasks - countRunningTasks()

        JointHolder.joint.d(
            "DownloadDispatcher",
            "configMaxDownloadTask=${DownloadConfig.maxRunningTasks}, downloadStartCount=${countRunningTasks()}"
        )
        synchronized(lock) {
            if (freeSlots > 0) {
                for (info in downloadingTasks) {
                    if (info.state == "PENDING") {
                        if (freeSlots <= 0) {
                            // The return ends the whole function, which leaves later PENDING tasks
                            // queued.
                            return
                        } else {
                            freeSlots--
                        }

                        taskMap[info.taskKey]?.onStart()
                    }
                }
            } else if (freeSlots < 0) {
                // Walking from the end pauses the entries nearest the back first and keeps those
                // at the front running.
                for (index in downloadingTasks.size - 1 downTo 0) {
                    val info = downloadingTasks[index]
                    if (isRunningStatus(info.state)) {
                        if (freeSlots < 0) {
                            freeSlots++
                        } else {
                            return
                        }

                        taskMap[info.taskKey]?.onPause()
                    }
                }
            }
        }
    }

    internal fun countRunningTasks() = synchronized(lock) {
        var count = 0
        downloadingTasks.forEach {
            count += if (isRunningStatus(it.state)) 1 else 0
        }

        count
    }

    /**
     * WAIT_NETWORK counts as running, so a task waiting for network still holds a slot.
     */
    fun isRunningStatus(s: String): Boolean {
        return ("START" == s) || ("RETRY" == s) || ("WAIT_NETWORK" == s)
    }

    internal fun postCompletedTasks() {
        val snapshot = synchronized(lock) { completedTasks.toList() }
        var liveData: MutableLiveData<List<TaskInfo>>
        synchronized(this) {
            // On first use with an empty snapshot, completed tasks are loaded from the database on
            // runScope, and loadCompletedTasks posts again when it is done.
            if (completedLiveData == null) {
                liveData = MutableLiveData()

                if (snapshot.isEmpty()) {
                    DownloadCoroutines.runScope.launch {
                        loadCompletedTasks()
                    }
                } else {
                    liveData.postValue(snapshot)
                }

                completedLiveData = liveData
            }

            liveData = completedLiveData!!
        }

        // Every call ends by posting the snapshot, so a first call with items posts it twice.
        liveData.postValue(snapshot)
    }

    private var completedLiveData: MutableLiveData<List<TaskInfo>>? = null

    internal fun postDownloadingTasks() {
        val snapshot = synchronized(lock) { downloadingTasks.toList() }
        var liveData: MutableLiveData<List<TaskInfo>>
        synchronized(this) {
            if (downloadingLiveData == null) {
                liveData = MutableLiveData()

                liveData.postValue(snapshot)

                downloadingLiveData = liveData
            }
            liveData = downloadingLiveData!!
        }

        liveData.postValue(snapshot)
    }

    private var downloadingLiveData: MutableLiveData<List<TaskInfo>>? = null

    val liveDataMap by lazy { HashMap<String, MutableLiveData<TaskInfo>>() }

    internal val taskCache by lazy { HashMap<String, Any>() }

    internal lateinit var database: DownloadDatabase

    internal val pendingList by lazy { ArrayList<TaskInfo>() }
}
