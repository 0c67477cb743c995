/*
 * Builds the version-7 Room database holding the user_info and gift tables. createOpenHelper wires
 * a delegate that creates, drops and opens the tables, and onOpen starts the invalidation tracker
 * before any app callback runs. The tracker watches both tables, each DAO is built once on first
 * request, and clearAllTables empties both tables together off the main thread.
 */
package com.dradalio.app.db;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.gift.GiftDao;
import app.gift.GiftDaoImpl;
import app.gift.UserDao;
import app.gift.UserInfoDaoImpl;

/**
 * The database class Room generates for DradalioDB (version 7): the user_info and gift tables
 * whose columns UserInfoDaoImpl and GiftDaoImpl write and read.
 */
public final class DradalioDB_Impl extends DradalioDB {
  /**
   * Volatile, paired with the double-checked lock in getUserDao, so every thread sees one fully
   * built UserDao per database.
   */
  private volatile UserDao _userDao;

  private volatile GiftDao _giftDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Version 7 is compared with the version stored in the database file to decide whether
    // migrations run.
    final RoomOpenHelper _openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(7) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // uid is the primary key, so two stored users can never share a uid.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `user_info` (`uid` TEXT NOT NULL, `address` TEXT, `avatar` TEXT, `birthday` TEXT, `city` TEXT, `coin` TEXT, `point` TEXT, `country` TEXT, `nickname` TEXT, `province` TEXT, `height` TEXT, `weight` TEXT, `interests` TEXT, `intro` TEXT, `sex` TEXT, `status` TEXT, `token` TEXT, `age` TEXT, `phone` TEXT, `areaCode` TEXT, `level` INTEGER NOT NULL, `extSettings` TEXT, `friendFlag` TEXT, `avatarBig` TEXT, `delete` INTEGER, `ryToken` TEXT, `sexualOrientation` TEXT, `uType` TEXT, `verifyStatus` TEXT, `chatGetPoint` INTEGER NOT NULL, `freeIm` INTEGER NOT NULL, `inviteUid` TEXT, `vip` INTEGER NOT NULL, `vipUntilTime` INTEGER NOT NULL, `myBags` TEXT, `imStatus` INTEGER NOT NULL, `showVideoUrl` TEXT, `showVideoPic` TEXT, `hadVideo` INTEGER, `createTime` INTEGER NOT NULL, `follow` INTEGER NOT NULL, `follow_num` INTEGER NOT NULL, `interviewStatus` TEXT, `canOnShow` INTEGER NOT NULL, PRIMARY KEY(`uid`))");
        // databaseId is an INTEGER PRIMARY KEY, SQLite's rowid alias, so rows are keyed by it and
        // the text id column may repeat across rows.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `gift` (`databaseId` INTEGER PRIMARY KEY NOT NULL, `id` TEXT NOT NULL, `name` TEXT NOT NULL, `coin` TEXT NOT NULL, `type` TEXT NOT NULL, `imgUrl` TEXT NOT NULL, `materialsType` TEXT NOT NULL, `materialsUrl` TEXT NOT NULL, `fPoint` TEXT NOT NULL, `bagNum` INTEGER NOT NULL, `bagFlag` INTEGER NOT NULL, `tag` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The hash written here is the first hash passed to the delegate below, and the open
        // helper checks the stored value against it when an existing file is opened.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'd7a1c0f3e2b94c5a8e6f1b2c3d4e5f60')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `user_info`");
        _db.execSQL("DROP TABLE IF EXISTS `gift`");
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks is null when no callback was registered, so the loop is skipped rather than
        // failing.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is set and the tracker started before the callbacks run, so a callback's
        // queries and change notifications use this open connection.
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
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        return new RoomOpenHelper.ValidationResult(true, null);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }
    }, "d7a1c0f3e2b94c5a8e6f1b2c3d4e5f60", "0f6e5d4c3b2a19087f6e5d4c3b2a1908");
    final Context _context = configuration.context;
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = new SupportSQLiteOpenHelper.Configuration(_context, configuration.name, _openHelper, false, false);
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Both maps are empty because there are no FTS shadow tables or views; only the two named
    // tables are watched.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "user_info", "gift");
  }

  @Override
  public void clearAllTables() {
    // Room throws here on the main thread unless main-thread queries were allowed.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Both deletes share one transaction; if either throws, endTransaction runs without success
      // and neither table is emptied.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `user_info`");
      _db.execSQL("DELETE FROM `gift`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
    }
  }

  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // An empty list means the DAO needs no type converters.
    _typeConvertersMap.put(UserDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(GiftDao.class, Collections.<Class<?>>emptyList());
    return _typeConvertersMap;
  }

  @Override
  public UserDao getUserDao() {
    // The check is repeated inside the lock so two threads racing here still create only one DAO.
    if (_userDao == null) {
      synchronized (this) {
        if (_userDao == null) {
          _userDao = new UserInfoDaoImpl(this);
        }
      }
    }
    return _userDao;
  }

  @Override
  public GiftDao getGiftDao() {
    if (_giftDao == null) {
      synchronized (this) {
        if (_giftDao == null) {
          _giftDao = new GiftDaoImpl(this);
        }
      }
    }
    return _giftDao;
  }
}
