/*
 * Lazily builds one shared thread pool, once, under synchronization; NamedThreadFactory makes its
 * threads in the security manager's or the current thread group.
 */
package app.executor

import java.util.concurrent.LinkedBlockingDeque
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

internal class ThreadPools {

    companion object ExecutorCompanion {

        /**
         * E.g. 4 cores gives 9.
         */
        val maxThreads = Runtime.getRuntime().availableProcessors() * 2 + 1

        val executor by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            val ai = AtomicInteger(1)
            val securityManager = System.getSecurityManager()
            val group =
                if (securityManager != null) securityManager.threadGroup else Thread.currentThread().threadGroup
            // Threads beyond the 5 core ones start only after the 128-slot queue fills; rejected
            // tasks go to DiscardOldestRejectPolicy.
            ThreadPoolExecutor(
                5, // 常驻线程数量
                Math.max(5, maxThreads), // 最大线程数
                60L, // 线程存活时间
                TimeUnit.SECONDS, // 设置时间单位
                LinkedBlockingDeque(128), // 任务队列
                NamedThreadFactory(group, ai)).apply {
                // Idle core threads also stop after 60 seconds.
                allowCoreThreadTimeOut(true)
                rejectedExecutionHandler = DiscardOldestRejectPolicy()
            }
        }
    }
}
