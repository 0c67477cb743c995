/*
 * Defines the Room database for download info, cache spans, task threads and metadata at schema
 * version 4, with migrations from versions 1, 2 and 3. getInstance resolves a database name from
 * an optional directory, builds the database with all three migrations, and caches it so each name
 * is opened once per process. Migration3To4 moves DbTaskThread rows into a rebuilt table through a
 * JSON backup file in the app's files directory. That way, rows survive if a run stops after the
 * old table is dropped, and the next run picks them up from the file.
 */
package com.dradalio.app.sns.feature.downloader.db

import android.database.Cursor
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import app.device.JsonUtils
import app.download.db.CacheSpanDao
import app.download.db.CacheSpanEntity
import app.download.db.DownloadInfoDao
import app.download.db.DownloadInfoDao2
import app.download.db.DownloadInfoEntity
import app.download.db.MetadataDao
import app.download.db.MetadataInfo
import app.download.db.TaskThread
import app.download.db.TaskThreadDao
import app.storage.StorageHelper
import com.google.gson.JsonParser
import joint.JointHolder
import java.io.File
import java.io.FileOutputStream

@Database(
    entities = [DownloadInfoEntity::class, CacheSpanEntity::class, TaskThread::class, MetadataInfo::class],
    version = 4,
    exportSchema = true
)
abstract class DownloadDatabase : RoomDatabase() {
    abstract fun downloadInfoDao(): CacheSpanDao
    abstract fun btResumeDao(): DownloadInfoDao
    abstract fun taskThreadDao(): DownloadInfoDao2
    abstract fun sessionDao(): MetadataDao
    abstract fun configDao(): TaskThreadDao

    /**
     * Adds the download_source column; a failed ALTER, such as when the column already exists, is
     * logged and the migration still completes.
     */
    class Migration1To2 : Migration(1, 2) {
        override fun migrate(db: SupportSQLiteDatabase) {
            try {
                db.execSQL("ALTER TABLE DbDownloadInfo ADD COLUMN `download_source` TEXT")
            } catch (e: Exception) {
                JointHolder.joint.error("DownloadDatabase", "migrate_1_2 error", e)
            }
        }
    }

    // Migration from version 2 to 3
    class Migration2To3 : Migration(2, 3) {
        /**
         * A failed ALTER (the column already there) is logged, and the resume table is still
         * rebuilt. DbBtResumeData is rebuilt empty, so earlier resume data is not kept.
         */
        override fun migrate(db: SupportSQLiteDatabase) {
            try {
                db.execSQL("ALTER TABLE DbDownloadInfo ADD COLUMN `referrer` TEXT")
            } catch (e: Exception) {
                JointHolder.joint.error("DownloadDatabase", "migrate_2_3 error", e)
            }
            db.execSQL("DROP TABLE IF EXISTS DbBtResumeData")
            db.execSQL("CREATE TABLE IF NOT EXISTS DbBtResumeData (`task_key` TEXT NOT NULL, `resume_data` BLOB NOT NULL, PRIMARY KEY(`task_key`))")
        }
    }

    // Migration from version 3 to 4
    // We need to migrate the DbTaskThread table to a new table with the ext_url and ext_filename fields.
    // In addition, we need to migrate the data from the DbTaskThread.backup file to the new table.
    // Table <--> Backup File
    // 1. 都存在
    // 2. 表存在，备份文件不存在
    // 3. 表不存在，备份文件不存在
    class Migration3To4 : Migration(3, 4) {
        override fun migrate(db: SupportSQLiteDatabase) {
            // Collects the rows to carry over, from a leftover backup file if one exists,
            // otherwise from the old table.
            val list = mutableListOf<TaskThread>()
            // Makes sure the files directory exists so the backup file can be read or written
            // there.
            val filesDir = JointHolder.INSTANCE.context.filesDir?.also { if (it.exists().not()) it.mkdirs() }
            val backupFile = File(filesDir, "DbTaskThread.backup")
            // A backup still present means an earlier run ended before its final cleanup, so the
            // file, not the table, is the source of rows.
            if (backupFile.exists()) {
                val taskThreads = backupFile.reader(Charsets.UTF_8).use { reader ->
                    reader.readText()
                }.let {
                    // The file holds a JSON array of TaskThread objects, as written further down
                    // by JsonUtils.toJson.
                    JsonParser.parseString(it).asJsonArray.map { element ->
                        JsonUtils.gson.fromJson(element, TaskThread::class.java)
                    }
                }
                list.addAll(taskThreads)
            } else if (hasTaskThreadTable(db)) {
                var cursor: Cursor? = null
                try {
                    cursor = db.query("SELECT * FROM DbTaskThread")
                    // A missing column throws here, before anything is dropped, so the migration
                    // fails with the old table intact.
                    val keyIndex = cursor.getColumnIndexOrThrow("task_key")
                    val positionIndex = cursor.getColumnIndexOrThrow("position")
                    val lengthIndex = cursor.getColumnIndexOrThrow("length")
                    val readyLenIndex = cursor.getColumnIndexOrThrow("ready_len")
                    val timeIndex = cursor.getColumnIndexOrThrow("time")
                    val retryCountIndex = cursor.getColumnIndexOrThrow("retry_count")
                    while (cursor.moveToNext()) {
                        // Old rows have no ext_url or ext_filename, so both get an empty string to
                        // meet the new NOT NULL columns.
                        list.add(
                            TaskThread(
                                cursor.getString(keyIndex),
                                cursor.getLong(positionIndex),
                                cursor.getLong(lengthIndex),
                                cursor.getLong(readyLenIndex),
                                cursor.getLong(timeIndex),
                                cursor.getInt(retryCountIndex),
                                "",
                                ""
                            )
                        )
                    }
                } finally {
                    cursor?.close()
                }

                // An empty table writes no backup file.
                if (list.isNotEmpty()) {
                    // The backup is written before the table is dropped.
                    val bytes = JsonUtils.toJson(list)
                        .toByteArray(Charsets.UTF_8)
                    FileOutputStream(backupFile).use { os ->
                        os.write(bytes)
                    }
                }
            }

            db.execSQL("DROP TABLE IF EXISTS DbTaskThread")
            // The new primary key includes ext_url, so one task_key and position pair can appear
            // once per URL.
            db.execSQL("CREATE TABLE IF NOT EXISTS `DbTaskThread` (`task_key` TEXT NOT NULL, `position` INTEGER NOT NULL, `length` INTEGER NOT NULL, `ready_len` INTEGER NOT NULL, `time` INTEGER NOT NULL, `retry_count` INTEGER NOT NULL, `ext_url` TEXT NOT NULL, `ext_filename` TEXT NOT NULL, PRIMARY KEY(`task_key`, `position`, `ext_url`))")
            if (list.isNotEmpty()) {
                try {
                    // One transaction wraps all inserts, so they commit together instead of once
                    // per row.
                    db.beginTransaction()
                    val insertSql =
                        "INSERT OR REPLACE INTO `DbTaskThread` (`task_key`,`position`,`length`,`ready_len`,`time`,`retry_count`, `ext_url`, `ext_filename`) VALUES (?,?,?,?,?,?,?,?)"
                    // Compiled once and rebound for each row.
                    val stmt = db.compileStatement(insertSql)
                    list.forEach {
                        stmt.bindString(1, it.taskKey)
                        stmt.bindLong(2, it.position)
                        stmt.bindLong(3, it.length)
                        stmt.bindLong(4, it.readyLength)
                        stmt.bindLong(5, it.time)
                        stmt.bindLong(6, it.retryCount.toLong())
                        stmt.bindString(7, it.extUrl)
                        stmt.bindString(8, it.extFilename)
                        stmt.executeInsert()
                    }
                    // Without this call, endTransaction rolls back every insert.
                    db.setTransactionSuccessful()
                } finally {
                    db.endTransaction()
                }
            }
            // Reached only after the inserts commit; if they throw, the file stays for the next
            // attempt.
            if (backupFile.exists()) {
                backupFile.delete()
            }
        }

        /**
         * True when sqlite_master lists a DbTaskThread table; use closes the cursor.
         */
        private fun hasTaskThreadTable(db: SupportSQLiteDatabase): Boolean =
            db.query("SELECT name FROM sqlite_master WHERE type='table' AND name='DbTaskThread'").use { it.moveToFirst() }
    }

    companion object {
        val MIGRATION_1_2 = Migration1To2()
        val MIGRATION_2_3 = Migration2To3()
        val MIGRATION_3_4 = Migration3To4()

        /**
         * Keyed by database name or path, and only touched inside the synchronized getInstance.
         */
        private val instances = HashMap<String, DownloadDatabase>()

        @Synchronized
        fun getInstance(cacheDir: File?): DownloadDatabase {
            // A null cacheDir gives the plain name, which Room places in the app's default
            // database folder. Otherwise the name is a full path; for example, cacheDir dir gives
            // dir/download_database. A missing directory is first passed to
            // StorageHelper.ensureDirectory.
            val databaseName = if (cacheDir != null) {
                if (!cacheDir.exists()) {
                    StorageHelper.ensureDirectory(JointHolder.INSTANCE.context, cacheDir)
                }
                File(cacheDir, "download_database").path ?: "download_database"
            } else "download_database"
            // Returns the cached instance for this name, otherwise builds one with the migrations
            // and stores it before returning.
            return instances[databaseName] ?: run {
                Room.databaseBuilder(
                    JointHolder.INSTANCE.context, DownloadDatabase::class.java, databaseName
                ).apply {
                    addMigrations(MIGRATION_1_2, MIGRATION_2_3, MIGRATION_3_4)
                }.build().apply { instances[databaseName] = this }
            }
        }
    }
}
