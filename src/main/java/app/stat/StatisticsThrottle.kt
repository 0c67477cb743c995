/*
 * Holds two shared limits sized by AppHost.config.maxConcurrent: a fair semaphore granting permits
 * in request order, and a fixed-size thread pool with an unbounded queue. The semaphore is created
 * when the object loads; the pool is created on first use.
 */
package app.stat

import app.factory.AppHost
import java.util.concurrent.Executors
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.Semaphore
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

object StatisticsThrottle {
    val semaphore = Semaphore(AppHost.config.maxConcurrent, true)

    val executor by lazy {
        ThreadPoolExecutor(
            AppHost.config.maxConcurrent,
            AppHost.config.maxConcurrent,
            100L,
            TimeUnit.SECONDS,
            LinkedBlockingQueue(),
            Executors.defaultThreadFactory()
        )
    }
}
