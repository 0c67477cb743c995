/*
 * A Room database with one table, LocalCache, keyed by time_index, with a nullable JSON text
 * column and a priority. createOpenHelper wires up a version 2 delegate that creates, drops,
 * validates and opens the schema and passes open and create events on to the registered callbacks.
 * The helper itself comes from the configured factory. The invalidation tracker watches
 * LocalCache, clearAllTables empties it, and statisticsDao lazily builds one LocalCacheDaoImpl
 * that every caller shares.
 */
package com.dradalio.app.sns.feature.statistics.db;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;

import app.cache3.LocalCacheDao;
import app.cache3.LocalCacheDaoImpl;

import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public final class StatisticsDataBase_Impl extends StatisticsDataBase {
  /**
   * Volatile, so a DAO published under the lock in statisticsDao is seen by threads that read it
   * without locking.
   */
  public volatile LocalCacheDao logDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    final RoomOpenHelper _openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // time_index is the primary key, so a second row with the same time_index conflicts;
        // data_json may be null, but priority may not.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `LocalCache` (`time_index` INTEGER NOT NULL, `data_json` TEXT, `priority` INTEGER NOT NULL, PRIMARY KEY(`time_index`))");
        // Room's bookkeeping table; row 42 holds the schema identity hash, which is the same
        // string passed to RoomOpenHelper below.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '94854c5bf7abebf8a40ba785fb3ed99a')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `LocalCache`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            Objects.requireNonNull(mCallbacks.get(_i));
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        // Notifies each registered callback in list order; nothing happens when there are none.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The database is stored before the tracker is set up and the callbacks run, so both
        // already see it open.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes FTS sync triggers before a migration; the schema created above declares no FTS
        // tables.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Builds the expected LocalCache shape: time_index holds primary-key position 1, the other
        // columns hold 0, and there are no foreign keys or indices.
        final HashMap<String, TableInfo.Column> _columnsLocalCache = new HashMap<String, TableInfo.Column>(3);
        _columnsLocalCache.put("time_index", new TableInfo.Column("time_index", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalCache.put("data_json", new TableInfo.Column("data_json", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalCache.put("priority", new TableInfo.Column("priority", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLocalCache = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLocalCache = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLocalCache = new TableInfo("LocalCache", _columnsLocalCache, _foreignKeysLocalCache, _indicesLocalCache);
        final TableInfo _existingLocalCache = TableInfo.read(_db, "LocalCache");
        // Any difference, such as data_json being NOT NULL on disk, fails validation, and the
        // message shows both the expected and the found layouts.
        if (! _infoLocalCache.equals(_existingLocalCache)) {
          return new RoomOpenHelper.ValidationResult(false, "LocalCache(com.entertain.sns.statistics.db.LocalCache).\n"
                  + " Expected:\n" + _infoLocalCache + "\n"
                  + " Found:\n" + _existingLocalCache);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }
    }, "94854c5bf7abebf8a40ba785fb3ed99a", "a5e13e11c3253c02281a3fd0e6504ebe");
    final Context _context = configuration.context;
    final String _name = configuration.name;
    // A null context is rejected before the SQLite configuration that needs it is built.
    if (_context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = new SupportSQLiteOpenHelper.Configuration(_context, _name, _openHelper, false, false);
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public void clearAllTables() {
    // Refuses to run on the main thread, because the delete, checkpoint and VACUUM below all
    // block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The delete runs in its own transaction and is committed only if setTransactionSuccessful
      // is reached.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `LocalCache`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the transaction ends, a full WAL checkpoint writes pending pages back to the main
      // file. VACUUM then compacts the file, but it is skipped while an enclosing transaction is
      // still open, since SQLite refuses VACUUM inside a transaction.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only LocalCache is observed; there are no shadow tables or views.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "LocalCache");
  }

  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // LocalCacheDao needs no type converters, so its entry is an empty list.
    _typeConvertersMap.put(LocalCacheDao.class, Collections.<Class<?>>emptyList());
    return _typeConvertersMap;
  }

  @Override
  public LocalCacheDao statisticsDao() {
    // Double-checked locking: once the DAO exists the fast path skips the lock, and the second
    // null check inside stops two threads from each building one.
    if (logDao != null) {
      return logDao;
    } else {
      synchronized(this) {
        if(logDao == null) {
          logDao = new LocalCacheDaoImpl(this);
        }
        return logDao;
      }
    }
  }
}
