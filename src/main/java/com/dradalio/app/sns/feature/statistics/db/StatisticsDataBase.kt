/*
 * Provides the Room database for statistics through one lazily created shared instance. Coroutine
 * callers use suspendWithDatabase and other callers use withDatabase; each opens the database on
 * first use, then reports any failure to analytics, the app error handler and the log, and returns
 * null.
 */
package com.dradalio.app.sns.feature.statistics.db

import analytics2.AnalyticsMessages
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import app.cache3.LocalCacheDao
import app.factory.AppHost
import app.lifecycle.ImplLocator
import app.migration.AddPriorityColumnMigration
import app.stat.StatAddTask
import app.stat.StatDbErrorTask
import kotlin.coroutines.cancellation.CancellationException

abstract class StatisticsDataBase : RoomDatabase() {

    abstract fun statisticsDao(): LocalCacheDao

    companion object {
        /**
         * Shared instance, read and written only inside the synchronized getInstance.
         */
        private var INSTANCE: StatisticsDataBase? = null

        private val MIGRATIONS: Array<AddPriorityColumnMigration> =
            arrayOf(AddPriorityColumnMigration())

        @Synchronized
        fun getInstance(): StatisticsDataBase? {
            if (INSTANCE == null) {
                INSTANCE = Room.databaseBuilder(
                    AppHost.appContext,
                    StatisticsDataBase::class.java,
                    "entertain_sns_statistics.db"
                )
                    .allowMainThreadQueries()
                    .addCallback(DatabaseCallback())
                    .addMigrations(*MIGRATIONS)
                    .build()
            }
            return INSTANCE
        }

        /**
         * Builds a new, uncached database with the same file, callback and migrations as
         * getInstance, so each call returns a separate object.
         */
        fun buildDatabase(): StatisticsDataBase {
            return Room.databaseBuilder(
                AppHost.appContext,
                StatisticsDataBase::class.java,
                "entertain_sns_statistics.db"
            )
                .allowMainThreadQueries()
                .addCallback(DatabaseCallback())
                .addMigrations(*MIGRATIONS)
                .build()
        }

        /**
         * 挂起式 DB 操作，用于协程上下文
         */
        suspend fun <R> suspendWithDatabase(block: suspend (LocalCacheDao) -> R): R? {
            return try {
                val db = getInstance() ?: buildDatabase()
                block(db.statisticsDao())
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                AnalyticsMessages.instance.handler.post(StatDbErrorTask(e.message))
                AppHost.config.errorHandler?.handle(e)
                ImplLocator.joint.error("StatisticsDataBase", "suspendSync error: ${e.message}")
                // If R is nullable, a block that itself returns null looks the same to the caller
                // as a failure.
                null
            }
        }

        /**
         * 同步 DB 操作，用于非协程上下文
         */
        fun <R> withDatabase(block: (LocalCacheDao) -> R): R? {
            // Runs block on the calling thread; main-thread queries are allowed by the builder
            // above.
            return try {
                val db = getInstance() ?: buildDatabase()
                block(db.statisticsDao())
            } catch (e: Exception) {
                AnalyticsMessages.instance.handler.post(StatDbErrorTask(e.message))
                AppHost.config.errorHandler?.handle(e)
                ImplLocator.joint.error("StatisticsDataBase", "sync error: ${e.message}")
                null
            }
        }

        private class DatabaseCallback : RoomDatabase.Callback() {
            /**
             * Room calls onCreate only when it creates the database file, but calls onOpen on
             * every open.
             */
            override fun onCreate(db: SupportSQLiteDatabase) {
                AnalyticsMessages.instance.handler.post(StatAddTask("stat_create_db", null))
            }

            override fun onOpen(db: SupportSQLiteDatabase) {
                AnalyticsMessages.instance.handler.post(StatAddTask("stat_open_db", null))
            }
        }
    }
}
