/*
 * Restores unfinished tasks from the database: each stored record becomes a live task in taskMap,
 * and its info joins downloadingTasks. Then adjustRunningTasks starts as many tasks as the limit
 * allows, and the list is posted. dbLoaded opens only after all of this; a null query returns
 * early and leaves it closed.
 */
package download

import app.downloader.DownloadCache
import app.downloader.DownloadTaskImpl
import app.util.AppUtils
import download.DownloadDispatcher.adjustRunningTasks
import download.DownloadDispatcher.database
import download.DownloadDispatcher.dbLoaded
import download.DownloadDispatcher.downloadingTasks
import download.DownloadDispatcher.isRunningStatus
import download.DownloadDispatcher.lock
import download.DownloadDispatcher.postDownloadingTasks
import download.DownloadDispatcher.statusListener
import download.DownloadDispatcher.taskMap

internal suspend fun loadDownloadTasks() {
    val list = database.taskThreadDao().findByTaskKeys(
        "START",
        "PAUSE",
        "PENDING",
        "ERROR",
        "RETRY",
        "WAIT_NETWORK"
    )

    AppUtils.logInfo("loadDownloadTaskFromDb loadCount = ${list?.size}")

    val collection = list?.map {
        // tasks that were running before are queued again
        if (isRunningStatus(it.state)) {
            it.state = "PENDING"
        }

        // BitTorrent content gets a DownloadTaskImpl that is also added to DownloadCache, and any
        // other content becomes an HTTP task.
        val task = if ("application/x-bittorrent" == it.contentType) {
            val btTask = DownloadTaskImpl(it, statusListener, database).also {
                DownloadCache.cache.value.add(it)
            }

            btTask
        } else {
            val httpTask = HttpDownloadTaskImpl(it, statusListener, database)

            if (it.state == "SUCCESS") {
                httpTask.progressInfo.downloadedBytes = it.contentLength
            } else {
                // Progress is the sum of the saved readyLength of each thread record; for example,
                // two threads at 400 and 600 bytes give 1000.
                var total = 0L

                database.configDao().getByTaskKey(it.taskKey)?.forEach { thread ->
                    total += thread.readyLength
                }

                httpTask.progressInfo.downloadedBytes = total
            }

            httpTask
        }

        taskMap[it.taskKey] = task

        task.getDownloadInfo()
    } ?: return

    synchronized(lock) {
        downloadingTasks.addAll(collection)
    }

    adjustRunningTasks()

    postDownloadingTasks()

    // db init complete
    dbLoaded.open()
}
