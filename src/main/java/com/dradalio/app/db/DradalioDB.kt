/*
 * Defines the Room database for the user_info and gift tables at schema version 7 and hands out
 * one shared instance of it. getInstance builds that instance lazily and registers the migrations,
 * so Room can upgrade an existing file step by step; where those steps don't form a path to
 * version 7, fallbackToDestructiveMigration makes Room drop and recreate the tables. suspendSync,
 * suspendSyncVerbose and async all go through getInstance and run a caller's block with the
 * UserDao as receiver. A thrown exception becomes a log entry, and suspendSync and
 * suspendSyncVerbose then return null.
 */
package com.dradalio.app.db

import android.util.Log
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import app.gift.GiftDao
import app.gift.UserDao
import com.dradalio.app.model.UserInfo
import com.dradalio.app.model.gift.GiftEntity
import app.util.AppUtils

@Database(
    entities = [UserInfo::class, GiftEntity::class],
    version = 7,
    exportSchema = true
)
abstract class DradalioDB : RoomDatabase() {
    abstract fun getUserDao(): UserDao
    abstract fun getGiftDao(): GiftDao

    companion object {
        private const val TAG = "Db"

        /**
         * Volatile so that a thread reading instance outside the lock in getInstance sees the
         * value written inside it.
         */
        @Volatile
        private var instance: DradalioDB? = null
        /**
         * Each entry moves the schema up one version, and Room applies them in sequence from the
         * installed version.
         */
        private val MIGRATIONS = arrayOf(
            object : Migration(1, 2) {
                override fun migrate(database: SupportSQLiteDatabase) {
                    // SQLite only accepts an added NOT NULL column with a non-null default, so
                    // existing rows receive 0 here.
                    database.execSQL("ALTER TABLE user_info ADD COLUMN vip INTEGER NOT NULL DEFAULT 0")
                    database.execSQL("ALTER TABLE user_info ADD COLUMN vipUntilTime INTEGER NOT NULL DEFAULT 0")
                }
            },
            object : Migration(2, 3) {
                override fun migrate(database: SupportSQLiteDatabase) {
                    database.execSQL("ALTER TABLE user_info ADD COLUMN level INTEGER NOT NULL DEFAULT 0")
                    // myBags is nullable and has no default, so rows that existed before this step
                    // hold NULL.
                    database.execSQL("ALTER TABLE user_info ADD COLUMN myBags TEXT")
                }
            },
            object : Migration(3, 4) {
                override fun migrate(database: SupportSQLiteDatabase) {
                    database.execSQL("ALTER TABLE user_info ADD COLUMN follow INTEGER NOT NULL DEFAULT 0")
                    database.execSQL("ALTER TABLE user_info ADD COLUMN follow_num INTEGER NOT NULL DEFAULT 0")
                }

            },
            object : Migration(4, 5) {
                override fun migrate(database: SupportSQLiteDatabase) {
                    // The columns must match what Room derives from GiftEntity, because Room
                    // checks the schema after migrating and throws on a mismatch; IF NOT EXISTS
                    // lets the statement pass when the table is already there.
                    database.execSQL(
                        "CREATE TABLE IF NOT EXISTS gift " +
                                "(" +
                                "databaseId INTEGER PRIMARY KEY NOT NULL," +
                                "id TEXT  NOT NULL," +
                                "name TEXT  NOT NULL," +
                                "coin TEXT  NOT NULL," +
                                "type TEXT  NOT NULL," +
                                "imgUrl TEXT  NOT NULL," +
                                "materialsType TEXT  NOT NULL," +
                                "materialsUrl TEXT  NOT NULL," +
                                "fPoint TEXT  NOT NULL," +
                                "bagNum INTEGER  NOT NULL DEFAULT 0," +
                                "bagFlag INTEGER  NOT NULL DEFAULT 0," +
                                "tag TEXT )"
                    )
                }

            },
            object : Migration(6, 7) {
                override fun migrate(database: SupportSQLiteDatabase) {
                    database.execSQL("ALTER TABLE user_info ADD COLUMN interviewStatus TEXT ")
                    database.execSQL("ALTER TABLE user_info ADD COLUMN canOnShow INTEGER NOT NULL DEFAULT 0")
                }
            }

        )
        /**
         * Double-checked locking: the fast path skips the lock once instance is set, and the
         * second null check inside synchronized stops two racing threads from each building a
         * database.
         */
        fun getInstance(): DradalioDB {
            return instance ?: kotlin.run {
                synchronized(this) {
                    instance ?: Room.databaseBuilder(AppUtils.appContext, DradalioDB::class.java, "dradalio.db")
                        .allowMainThreadQueries()
                        .fallbackToDestructiveMigration()
                        .addMigrations(*MIGRATIONS)
                        .build()
                        .apply { instance = this }
                }
            }
        }

        /**
         * Runs block against the UserDao and returns its result; a thrown exception is logged by
         * its message only and yields null, the same as a block that returns null.
         */
        suspend fun <R> suspendSync(block: suspend UserDao.() -> R?): R? {
            var r: R? = null
            try {
                getInstance().run {
                    r = block.invoke(getUserDao())
                }
            } catch (e: Exception) {
                Log.e(TAG, "suspendSync error: ${e.message}")
            }
            return r
        }

        /** Runs the block on UserDao; its result is dropped and failures are only logged. */
        suspend fun async(block: suspend UserDao.() -> Any?) = AsyncDbBlock(block)()

        /**
         * Behaves like suspendSync but also writes the full exception message under the Db_Detail
         * tag, splitting long messages into sections.
         */
        suspend fun <R> suspendSyncVerbose(block: suspend UserDao.() -> R?): R? {
            var r: R? = null
            try {
                getInstance().run {
                    r = block.invoke(getUserDao())
                }
            } catch (e: Exception) {
                Log.e(TAG, "suspendSync error: ${e.message}")
                val message = e.message
                if (!message.isNullOrEmpty()) {
                    if (message.length < 1000) {
                        Log.println(Log.ERROR, "${TAG}_Detail", message)
                    } else {
                        // Long messages are measured in encoded bytes; a 1500-character ASCII
                        // message is 1500 bytes, so it is logged in one call.
                        var buf = message.toByteArray()
                        val maxSectionBytes = 4000
                        if (maxSectionBytes >= buf.size) {
                            Log.println(Log.ERROR, "${TAG}_Detail", message)
                        } else {
                            // log the message in sections of at most 4000 bytes
                            var i = 1
                            // Each pass cuts 4000 bytes and drops the last decoded character, so a
                            // multibyte character split by the cut is not printed broken. It then
                            // advances by the byte length that section re-encodes to; for 9000
                            // ASCII bytes the sections are 3999, 3999 and 1002 bytes.
                            while (maxSectionBytes < buf.size) {
                                val section: String = if (maxSectionBytes >= buf.size) {
                                    String(buf)
                                } else {
                                    String(buf.copyOf(maxSectionBytes)).run {
                                        substring(0, length - 1)
                                    }
                                }
                                Log.println(Log.ERROR, "${TAG}_Detail", "【SECTION】($i):${section}")
                                buf = buf.copyOfRange(
                                    section.toByteArray().size,
                                    buf.size
                                )
                                i++
                            }
                            // Whatever is left, at most 4000 bytes, goes out as the last numbered
                            // section.
                            Log.println(Log.ERROR, "${TAG}_Detail", "【SECTION】($i):${String(buf)}")
                        }
                    }
                }
            }
            return r
        }

    }
}
