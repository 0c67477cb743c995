/*
 * Opens and checks a SQLite file of five download tables through Room, and hands out one lazily
 * built DAO object per getter. createOpenHelper() wraps a RoomOpenHelper delegate in the helper
 * factory taken from the configuration. That delegate creates or drops the tables, runs the
 * registered callbacks on create and open, and compares each live table with an expected
 * description when the file is opened. clearAllTables() empties the same five tables in one
 * transaction, and createInvalidationTracker() names them so that writes to them reach observers.
 * The DAO getters share this object's monitor and keep their instances in the volatile fields.
 */
package com.dradalio.app.sns.feature.downloader.db;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;

import app.download.db.CacheSpanDao;
import app.download.db.CacheSpanDaoImpl;
import app.download.db.DownloadInfoDao;
import app.download.db.DownloadInfoDao2;
import app.download.db.DownloadInfoDaoImpl;
import app.download.db.MetadataDao;
import app.download.db.MetadataDaoImpl;
import app.download.db.ResumeDataDeleter;
import app.download.db.TaskThreadDao;
import app.download.db.TaskThreadDaoImpl;

import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * Room database over five download tables. The CREATE statements, both hashes and the checks in
 * onValidateSchema() must change together, or the open-time checks reject an existing file.
 */
public final class DownloadDatabase_Impl extends DownloadDatabase {
	/**
	 * A blank final, so the static block below must assign it exactly once.
	 */
	public static final int RESERVED;
	/**
	 * Each field is filled once by its own getter: cacheSpanDao by downloadInfoDao(), btResumeDao by
	 * btResumeDao(), metadataDao by taskThreadDao(), downloadInfoDao by sessionDao(), taskThreadDao by
	 * configDao(). volatile lets the unlocked
	 * null check in those getters see a fully built instance.
	 */
	public volatile CacheSpanDao cacheSpanDao;
	public volatile DownloadInfoDao btResumeDao;
	public volatile DownloadInfoDao2 metadataDao;
	public volatile MetadataDao downloadInfoDao;
	public volatile TaskThreadDao taskThreadDao;

	static {
		RESERVED = 0;
	}

	/**
	 * assertNotMainThread() throws on the main thread unless the database was built to allow
	 * main-thread queries. The five DELETEs share one transaction, and endTransaction() in finally
	 * rolls them all back if an exception comes before setTransactionSuccessful().
	 */
	@Override
	public void clearAllTables() {
		super.assertNotMainThread();
		final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
		try {
			super.beginTransaction();
			_db.execSQL("DELETE FROM `DbCacheDlSpan`");
			_db.execSQL("DELETE FROM `DbTaskThread`");
			_db.execSQL("DELETE FROM `DbMetadataInfo`");
			_db.execSQL("DELETE FROM `DbDownloadInfo`");
			_db.execSQL("DELETE FROM `DbBtResumeData`");
			super.setTransactionSuccessful();
		} finally {
			super.endTransaction();
			// Flushes the write-ahead log into the main file before VACUUM; the cursor is closed
			// at once because only the side effect is wanted.
			_db.query("PRAGMA wal_checkpoint(FULL)").close();
			// SQLite refuses VACUUM inside a transaction, so it is skipped while an outer
			// transaction on this connection is still open, for example when clearAllTables() runs
			// inside another transaction.
			if (!_db.inTransaction()) {
				_db.execSQL("VACUUM");
			}
		}
	}

	@Override
	public InvalidationTracker createInvalidationTracker() {
		// There are no shadow tables and no views, so both maps stay empty; a write to any of the
		// five named tables notifies observers registered for that name.
		HashMap<String, String> hashMap0 = new HashMap<>(0);
		HashMap<String, Set<String>> hashMap1 = new HashMap<>(0);
		return new InvalidationTracker(this, hashMap0, hashMap1, new String[]{"DbCacheDlSpan", "DbTaskThread", "DbMetadataInfo", "DbDownloadInfo", "DbBtResumeData"});
	}

	/**
	 * Builds the Room open callback first, then passes it to the sqliteOpenHelperFactory from the
	 * configuration, which decides how the file is actually opened.
	 */
	@Override
	public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration databaseConfiguration0) {
		// 4 is the schema version. The first hash must equal the one createAllTables() writes into
		// room_master_table, and the second is accepted as an alternative match when the stored
		// hash differs.
		RoomOpenHelper roomOpenHelper = new RoomOpenHelper(databaseConfiguration0, new RoomOpenHelper.Delegate(4) {
			@Override
			public final void createAllTables(SupportSQLiteDatabase supportSQLiteDatabase0) {
				// Every statement uses IF NOT EXISTS, so running this on a file that already has a
				// table leaves that table as it is. DbCacheDlSpan is keyed by task_key, file_path
				// and pos_in_file together, so one task can hold many spans, but two rows with the
				// same three values conflict.
				supportSQLiteDatabase0.execSQL("CREATE TABLE IF NOT EXISTS `DbCacheDlSpan` (`task_key` TEXT NOT NULL, `file_path` TEXT NOT NULL, `pos_in_file` INTEGER NOT NULL, `pos_in_task` INTEGER NOT NULL, `span_length` INTEGER NOT NULL, `time` INTEGER NOT NULL, PRIMARY KEY(`task_key`, `file_path`, `pos_in_file`))");
				// The key adds ext_url to task_key and position, so rows for task "a" at position
				// 0 with ext_url "x" and with ext_url "y" can both exist.
				supportSQLiteDatabase0.execSQL("CREATE TABLE IF NOT EXISTS `DbTaskThread` (`task_key` TEXT NOT NULL, `position` INTEGER NOT NULL, `length` INTEGER NOT NULL, `ready_len` INTEGER NOT NULL, `time` INTEGER NOT NULL, `retry_count` INTEGER NOT NULL, `ext_url` TEXT NOT NULL, `ext_filename` TEXT NOT NULL, PRIMARY KEY(`task_key`, `position`, `ext_url`))");
				supportSQLiteDatabase0.execSQL("CREATE TABLE IF NOT EXISTS `DbMetadataInfo` (`task_key` TEXT NOT NULL, `redirect_url` TEXT NOT NULL, `content_length` INTEGER NOT NULL, `content_type` TEXT NOT NULL, `ext` TEXT, PRIMARY KEY(`task_key`))");
				// Four columns here allow NULL: error_reason, ext_info_data, download_source and
				// referrer, and onValidateSchema() marks exactly those four with false.
				supportSQLiteDatabase0.execSQL("CREATE TABLE IF NOT EXISTS `DbDownloadInfo` (`task_key` TEXT NOT NULL, `url` TEXT NOT NULL, `file_dir` TEXT NOT NULL, `file_name` TEXT NOT NULL, `thread_count` INTEGER NOT NULL, `part_support` INTEGER NOT NULL, `state` TEXT NOT NULL, `content_length` INTEGER NOT NULL, `content_type` TEXT NOT NULL, `error_code` INTEGER NOT NULL, `error_reason` TEXT, `create_time` INTEGER NOT NULL, `update_time` INTEGER NOT NULL, `retry_count` INTEGER NOT NULL, `download_duration` INTEGER NOT NULL, `request_range_align` INTEGER NOT NULL, `request_range_length` INTEGER NOT NULL, `ext_info_data` TEXT, `download_source` TEXT, `referrer` TEXT, PRIMARY KEY(`task_key`))");
				supportSQLiteDatabase0.execSQL("CREATE TABLE IF NOT EXISTS `DbBtResumeData` (`task_key` TEXT NOT NULL, `resume_data` BLOB NOT NULL, PRIMARY KEY(`task_key`))");
				supportSQLiteDatabase0.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
				// INSERT OR REPLACE overwrites any earlier row with id 42, so repeated runs leave
				// a single stored hash in that row.
				supportSQLiteDatabase0.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'dbacdefe3ba169fa64c33244bde92bd6')");
			}

			// Drops the same five tables in the same order; IF EXISTS keeps a partly created file
			// from making the drop fail, and room_master_table is left in place.
			@Override
			public final void dropAllTables(SupportSQLiteDatabase supportSQLiteDatabase0) {
				supportSQLiteDatabase0.execSQL("DROP TABLE IF EXISTS `DbCacheDlSpan`");
				supportSQLiteDatabase0.execSQL("DROP TABLE IF EXISTS `DbTaskThread`");
				supportSQLiteDatabase0.execSQL("DROP TABLE IF EXISTS `DbMetadataInfo`");
				supportSQLiteDatabase0.execSQL("DROP TABLE IF EXISTS `DbDownloadInfo`");
				supportSQLiteDatabase0.execSQL("DROP TABLE IF EXISTS `DbBtResumeData`");
				
				// Each registered callback is only checked for null, so a null entry throws
				// NullPointerException, while a null mCallbacks list skips the loop entirely.
				List<? extends RoomDatabase.Callback> callbacks0 = DownloadDatabase_Impl.this.mCallbacks;
				if(callbacks0 != null) {
					int size = callbacks0.size();
					for(int i = 0; i < size; ++i) {
						Objects.requireNonNull(DownloadDatabase_Impl.this.mCallbacks.get(i));
					}
				}
			}

			// Calls onCreate() on each registered callback in list order, passing the new database.
			@Override
			public final void onCreate(SupportSQLiteDatabase supportSQLiteDatabase0) {
				List<? extends RoomDatabase.Callback> callbacks0 = DownloadDatabase_Impl.this.mCallbacks;
				if(callbacks0 != null) {
					int size = callbacks0.size();
					for(int i = 0; i < size; ++i) {
						DownloadDatabase_Impl.this.mCallbacks.get(i).onCreate(supportSQLiteDatabase0);
					}
				}
			}

			@Override
			public final void onOpen(SupportSQLiteDatabase supportSQLiteDatabase0) {
				// mDatabase is set before the tracker and the callbacks run, so calls they make
				// back through this database find the open connection.
				DownloadDatabase_Impl.this.mDatabase = supportSQLiteDatabase0;
				// Starts invalidation tracking on this connection before any callback runs.
				DownloadDatabase_Impl.this.internalInitInvalidationTracker(supportSQLiteDatabase0);
				List<? extends RoomDatabase.Callback> callbacks0 = DownloadDatabase_Impl.this.mCallbacks;
				if(callbacks0 != null) {
					int size = callbacks0.size();
					for(int i = 0; i < size; ++i) {
						DownloadDatabase_Impl.this.mCallbacks.get(i).onOpen(supportSQLiteDatabase0);
					}
				}
			}

			// Nothing is restored after a migration.
			@Override
			public final void onPostMigrate(SupportSQLiteDatabase supportSQLiteDatabase0) {
			}

			@Override
			public final void onPreMigrate(SupportSQLiteDatabase supportSQLiteDatabase0) {
				// Room's helper drops any FTS sync triggers before migrations run; none of the
				// CREATE statements above define FTS tables.
				androidx.room.util.DBUtil.dropFtsSyncTriggers(supportSQLiteDatabase0);
			}

			// Checks the tables in the same order createAllTables() creates them. The first mismatch returns
			// false with the expected and found descriptions, and only five matches reach the
			// final true.
			@Override
			public final RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase supportSQLiteDatabase0) {
				// Capacity 6 matches the six DbCacheDlSpan columns. In each Column, the null
				// argument means no DEFAULT value is expected, and the final 1 marks a column that
				// comes from an entity definition.
				HashMap<String, TableInfo.Column> hashMap0 = new HashMap<>(6);
				// Key positions 1, 2 and 3 follow the order of the PRIMARY KEY clause in createAllTables(), and
				// 0 marks a non-key column. The boolean follows NOT NULL, so any change to a
				// CREATE statement must be repeated here.
				hashMap0.put("task_key", new TableInfo.Column("task_key", "TEXT", true, 1, null, 1));
				hashMap0.put("file_path", new TableInfo.Column("file_path", "TEXT", true, 2, null, 1));
				hashMap0.put("pos_in_file", new TableInfo.Column("pos_in_file", "INTEGER", true, 3, null, 1));
				hashMap0.put("pos_in_task", new TableInfo.Column("pos_in_task", "INTEGER", true, 0, null, 1));
				hashMap0.put("span_length", new TableInfo.Column("span_length", "INTEGER", true, 0, null, 1));
				hashMap0.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, 1));
				// Both sets stay empty because none of the expected tables declares a foreign key
				// or an index.
				HashSet<TableInfo.ForeignKey> hashSet0 = new HashSet<>(0);
				HashSet<TableInfo.Index> hashSet1 = new HashSet<>(0);
				TableInfo tableInfo0 = new TableInfo("DbCacheDlSpan", hashMap0, hashSet0, hashSet1);
				// read() describes the table as it exists in the opened file, and equals()
				// compares it with the expected description built just above.
				TableInfo tableInfo1 = TableInfo.read(supportSQLiteDatabase0, "DbCacheDlSpan");
				if(tableInfo0.equals(tableInfo1)) {
					HashMap<String, TableInfo.Column> hashMap1 = new HashMap<>(8);
					hashMap1.put("task_key", new TableInfo.Column("task_key", "TEXT", true, 1, null, 1));
					hashMap1.put("position", new TableInfo.Column("position", "INTEGER", true, 2, null, 1));
					hashMap1.put("length", new TableInfo.Column("length", "INTEGER", true, 0, null, 1));
					hashMap1.put("ready_len", new TableInfo.Column("ready_len", "INTEGER", true, 0, null, 1));
					hashMap1.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, 1));
					hashMap1.put("retry_count", new TableInfo.Column("retry_count", "INTEGER", true, 0, null, 1));
					// ext_url is the seventh column yet carries key position 3, because it comes
					// third in PRIMARY KEY(task_key, position, ext_url).
					hashMap1.put("ext_url", new TableInfo.Column("ext_url", "TEXT", true, 3, null, 1));
					hashMap1.put("ext_filename", new TableInfo.Column("ext_filename", "TEXT", true, 0, null, 1));
					HashSet<TableInfo.ForeignKey> hashSet2 = new HashSet<>(0);
					HashSet<TableInfo.Index> hashSet3 = new HashSet<>(0);
					TableInfo tableInfo2 = new TableInfo("DbTaskThread", hashMap1, hashSet2, hashSet3);
					TableInfo tableInfo3 = TableInfo.read(supportSQLiteDatabase0, "DbTaskThread");
					if(tableInfo2.equals(tableInfo3)) {
						HashMap<String, TableInfo.Column> hashMap2 = new HashMap<>(5);
						hashMap2.put("task_key", new TableInfo.Column("task_key", "TEXT", true, 1, null, 1));
						hashMap2.put("redirect_url", new TableInfo.Column("redirect_url", "TEXT", true, 0, null, 1));
						hashMap2.put("content_length", new TableInfo.Column("content_length", "INTEGER", true, 0, null, 1));
						hashMap2.put("content_type", new TableInfo.Column("content_type", "TEXT", true, 0, null, 1));
						// ext is the only nullable column in DbMetadataInfo, so it alone is given
						// false.
						hashMap2.put("ext", new TableInfo.Column("ext", "TEXT", false, 0, null, 1));
						HashSet<TableInfo.ForeignKey> hashSet4 = new HashSet<>(0);
						HashSet<TableInfo.Index> hashSet5 = new HashSet<>(0);
						TableInfo tableInfo4 = new TableInfo("DbMetadataInfo", hashMap2, hashSet4, hashSet5);
						TableInfo tableInfo5 = TableInfo.read(supportSQLiteDatabase0, "DbMetadataInfo");
						if(tableInfo4.equals(tableInfo5)) {
							// Twenty entries cover the twenty columns of DbDownloadInfo, and
							// task_key is the only one with a non-zero key position.
							HashMap<String, TableInfo.Column> hashMap3 = new HashMap<>(20);
							hashMap3.put("task_key", new TableInfo.Column("task_key", "TEXT", true, 1, null, 1));
							hashMap3.put("url", new TableInfo.Column("url", "TEXT", true, 0, null, 1));
							hashMap3.put("file_dir", new TableInfo.Column("file_dir", "TEXT", true, 0, null, 1));
							hashMap3.put("file_name", new TableInfo.Column("file_name", "TEXT", true, 0, null, 1));
							hashMap3.put("thread_count", new TableInfo.Column("thread_count", "INTEGER", true, 0, null, 1));
							hashMap3.put("part_support", new TableInfo.Column("part_support", "INTEGER", true, 0, null, 1));
							hashMap3.put("state", new TableInfo.Column("state", "TEXT", true, 0, null, 1));
							hashMap3.put("content_length", new TableInfo.Column("content_length", "INTEGER", true, 0, null, 1));
							hashMap3.put("content_type", new TableInfo.Column("content_type", "TEXT", true, 0, null, 1));
							hashMap3.put("error_code", new TableInfo.Column("error_code", "INTEGER", true, 0, null, 1));
							hashMap3.put("error_reason", new TableInfo.Column("error_reason", "TEXT", false, 0, null, 1));
							hashMap3.put("create_time", new TableInfo.Column("create_time", "INTEGER", true, 0, null, 1));
							hashMap3.put("update_time", new TableInfo.Column("update_time", "INTEGER", true, 0, null, 1));
							hashMap3.put("retry_count", new TableInfo.Column("retry_count", "INTEGER", true, 0, null, 1));
							hashMap3.put("download_duration", new TableInfo.Column("download_duration", "INTEGER", true, 0, null, 1));
							hashMap3.put("request_range_align", new TableInfo.Column("request_range_align", "INTEGER", true, 0, null, 1));
							hashMap3.put("request_range_length", new TableInfo.Column("request_range_length", "INTEGER", true, 0, null, 1));
							hashMap3.put("ext_info_data", new TableInfo.Column("ext_info_data", "TEXT", false, 0, null, 1));
							hashMap3.put("download_source", new TableInfo.Column("download_source", "TEXT", false, 0, null, 1));
							hashMap3.put("referrer", new TableInfo.Column("referrer", "TEXT", false, 0, null, 1));
							HashSet<TableInfo.ForeignKey> hashSet6 = new HashSet<>(0);
							HashSet<TableInfo.Index> hashSet7 = new HashSet<>(0);
							TableInfo tableInfo6 = new TableInfo("DbDownloadInfo", hashMap3, hashSet6, hashSet7);
							TableInfo tableInfo7 = TableInfo.read(supportSQLiteDatabase0, "DbDownloadInfo");
							if(tableInfo6.equals(tableInfo7)) {
								HashMap<String, TableInfo.Column> hashMap4 = new HashMap<>(2);
								hashMap4.put("task_key", new TableInfo.Column("task_key", "TEXT", true, 1, null, 1));
								// resume_data is expected as a NOT NULL BLOB, the only column in
								// the five tables that is neither TEXT nor INTEGER.
								hashMap4.put("resume_data", new TableInfo.Column("resume_data", "BLOB", true, 0, null, 1));
								HashSet<TableInfo.ForeignKey> hashSet8 = new HashSet<>(0);
								HashSet<TableInfo.Index> hashSet9 = new HashSet<>(0);
								TableInfo tableInfo8 = new TableInfo("DbBtResumeData", hashMap4, hashSet8, hashSet9);
								TableInfo tableInfo9 = TableInfo.read(supportSQLiteDatabase0, "DbBtResumeData");
								if(!tableInfo8.equals(tableInfo9)) {
									return new RoomOpenHelper.ValidationResult(false, "DbBtResumeData(com.entertain.sns.downloader.db.DbBtResumeData).\n Expected:\n" + tableInfo8 + "\n" + " Found:\n" + tableInfo9);
								}
							}
							else {
								return new RoomOpenHelper.ValidationResult(false, "DbDownloadInfo(com.entertain.sns.downloader.db.DbDownloadInfo).\n Expected:\n" + tableInfo6 + "\n" + " Found:\n" + tableInfo7);
							}
						}
						else {
							return new RoomOpenHelper.ValidationResult(false, "DbMetadataInfo(com.entertain.sns.downloader.db.DbMetadataInfo).\n Expected:\n" + tableInfo4 + "\n" + " Found:\n" + tableInfo5);
						}
					}
					else {
						return new RoomOpenHelper.ValidationResult(false, "DbTaskThread(com.entertain.sns.downloader.db.DbTaskThread).\n Expected:\n" + tableInfo2 + "\n" + " Found:\n" + tableInfo3);
					}
				}
				else {
					// Each failure message names the table and its entity class, then prints the
					// expected and found TableInfo on separate lines, so a column mismatch shows
					// in the error Room reports.
					return new RoomOpenHelper.ValidationResult(false, "DbCacheDlSpan(com.entertain.sns.downloader.db.DbCacheDlSpan).\n Expected:\n" + tableInfo0 + "\n" + " Found:\n" + tableInfo1);
				}
				return new RoomOpenHelper.ValidationResult(true, null);
			}
		}, "dbacdefe3ba169fa64c33244bde92bd6", "c428b98944bbc7940e29f1d11a71e79a");
		Context context = databaseConfiguration0.context;
		// name may be null, which the SQLite open helper treats as an in-memory database.
		String name = databaseConfiguration0.name;
		// A missing context stops here, before any helper is created.
		if(context == null) {
			throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
		}
		// The two false arguments are useNoBackupDirectory and allowDataLossOnRecovery, and both
		// are turned off.
		SupportSQLiteOpenHelper.Configuration helperConfiguration = new SupportSQLiteOpenHelper.Configuration(context, name, roomOpenHelper, false, false);
		return databaseConfiguration0.sqliteOpenHelperFactory.create(helperConfiguration);
	}

	@Override
	public List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> map0) {
		// There are no auto migrations; the spec map is ignored, and the returned list is
		// fixed-size and empty, so adding to it throws UnsupportedOperationException.
		return Arrays.asList(new Migration[0]);
	}

	@Override
	public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
		// A new empty set on each call, so no AutoMigrationSpec has to be supplied when the
		// database is built.
		return new HashSet<>();
	}

	@Override
	public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
		// Each of the five DAO types maps to an empty list, so none of them needs a TypeConverter
		// to be passed in when the database is built.
		HashMap<Class<?>, List<Class<?>>> hashMap0 = new HashMap<>();
		hashMap0.put(CacheSpanDao.class, Collections.emptyList());
		hashMap0.put(TaskThreadDao.class, Collections.emptyList());
		hashMap0.put(DownloadInfoDao2.class, Collections.emptyList());
		hashMap0.put(MetadataDao.class, Collections.emptyList());
		hashMap0.put(DownloadInfoDao.class, Collections.emptyList());
		return hashMap0;
	}

	/**
	 * Double-checked lazy creation: the unlocked read returns an existing DAO without locking. The
	 * second null check inside the lock stops two threads from each building one, and the other
	 * four DAO getters repeat the pattern.
	 */
	@Override
	public final CacheSpanDao downloadInfoDao() {
		// Holds the value read inside the lock, so it can be returned after the monitor is
		// released.
		CacheSpanDao cacheSpanDao0;
		if(this.cacheSpanDao != null) {
			return this.cacheSpanDao;
		}
		// All five getters lock this same object, so building one DAO briefly blocks the first
		// call to any of the others.
		synchronized(this) {
			if(this.cacheSpanDao == null) {
				this.cacheSpanDao = new CacheSpanDaoImpl(this);
			}
			cacheSpanDao0 = this.cacheSpanDao;
		}
		return cacheSpanDao0;
	}

	/**
	 * Builds a ResumeDataDeleter and returns it typed as DownloadInfoDao, using the same locked
	 * double check.
	 */
	@Override
	public final DownloadInfoDao btResumeDao() {
		DownloadInfoDao downloadInfoDao0;
		if(this.btResumeDao != null) {
			return this.btResumeDao;
		}
		synchronized(this) {
			if(this.btResumeDao == null) {
				this.btResumeDao = new ResumeDataDeleter(this);
			}
			downloadInfoDao0 = this.btResumeDao;
		}
		return downloadInfoDao0;
	}

	/**
	 * Builds a DownloadInfoDaoImpl and returns it typed as DownloadInfoDao2.
	 */
	@Override
	public final DownloadInfoDao2 taskThreadDao() {
		DownloadInfoDao2 downloadInfoDao20;
		if(this.metadataDao != null) {
			return this.metadataDao;
		}
		synchronized(this) {
			if(this.metadataDao == null) {
				this.metadataDao = new DownloadInfoDaoImpl(this);
			}
			downloadInfoDao20 = this.metadataDao;
		}
		return downloadInfoDao20;
	}

	/**
	 * Builds a MetadataDaoImpl and returns it typed as MetadataDao.
	 */
	@Override
	public final MetadataDao sessionDao() {
		MetadataDao metadataDao0;
		if(this.downloadInfoDao != null) {
			return this.downloadInfoDao;
		}
		synchronized(this) {
			if(this.downloadInfoDao == null) {
				this.downloadInfoDao = new MetadataDaoImpl(this);
			}
			metadataDao0 = this.downloadInfoDao;
		}
		return metadataDao0;
	}

	/**
	 * Builds a TaskThreadDaoImpl, and like every DAO here it receives this database in its
	 * constructor.
	 */
	@Override
	public final TaskThreadDao configDao() {
		TaskThreadDao taskThreadDao0;
		if(this.taskThreadDao != null) {
			return this.taskThreadDao;
		}
		synchronized(this) {
			if(this.taskThreadDao == null) {
				this.taskThreadDao = new TaskThreadDaoImpl(this);
			}
			taskThreadDao0 = this.taskThreadDao;
		}
		return taskThreadDao0;
	}
}
