/*
 * Runs a suspending statistics DAO operation through StatisticsDataBase.suspendWithDatabase and
 * discards its result; any exception that escapes is posted to analytics, passed to the configured
 * error handler, logged and swallowed.
 */
package com.dradalio.app.sns.feature.statistics.db

import analytics2.AnalyticsMessages
import app.cache3.LocalCacheDao
import app.factory.AppHost
import app.lifecycle.ImplLocator
import app.stat.StatDbErrorTask

internal suspend fun DbAsyncLambda(block: suspend (LocalCacheDao) -> Unit) {
    try {
        StatisticsDataBase.suspendWithDatabase(block)
    } catch (e: Exception) {
        AnalyticsMessages.instance.handler.post(StatDbErrorTask(e.message))
        AppHost.config.errorHandler?.handle(e)
        ImplLocator.joint.error("StatisticsDataBase", "async error: ${e.message}")
        e.printStackTrace()
    }
}
