/*
 * Implements GiftDao over a RoomDatabase by mapping GiftEntity objects to rows of the gift table
 * and back. Writes go through three statement holders built once in the constructor: an INSERT OR
 * REPLACE adapter, an UPDATE OR ABORT adapter keyed by databaseId, and a shared DELETE. Each write
 * must run off the main thread and runs inside a transaction. getAllGifts hands its query to
 * CoroutinesRoom and resumes the caller's continuation, while getBagGifts and getNonBagGifts
 * return LiveData that re-runs its query whenever the invalidation tracker reports a change to
 * gift. Every read maps cursor rows to GiftEntity with the same column-by-column code, and the
 * twelve parameter positions in each bind must match the column order of the statement text.
 */
package app.gift;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;

import com.dradalio.app.model.gift.ExtInfo;
import com.dradalio.app.model.gift.GiftEntity;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;



import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.coroutines.Continuation;

/**
 * Suppresses unchecked warnings, including the one raised by the cast in rethrow.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class GiftDaoImpl implements GiftDao {
  // Database that every method runs through; it supplies the transactions, the thread checks and
  // the invalidation tracker that drives the LiveData reads.
  public final RoomDatabase __db;

  // Holds the INSERT OR REPLACE statement used by insertAll; bind fills it from one GiftEntity per
  // row.
  public final EntityInsertionAdapter<GiftEntity> __insertionAdapterOfGiftEntity;

  // Holds the UPDATE OR ABORT statement used by update, which matches the row by databaseId.
  public final EntityDeletionOrUpdateAdapter<GiftEntity> __updateAdapterOfGiftEntity;

  // Holds the parameterless DELETE statement used by deleteAll, acquired before and released after
  // each call.
  public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Only creates the three statement holders for the given database; each supplies its SQL through
  // createQuery, and nothing is executed here.
  public GiftDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfGiftEntity = new EntityInsertionAdapter<GiftEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns a databaseId of 0 into NULL, so a gift whose databaseId is still 0 is
        // not inserted with 0 as its key; any other databaseId is written as given, and under OR
        // REPLACE an existing row that conflicts with it is replaced.
        return "INSERT OR REPLACE INTO `gift` (`databaseId`,`id`,`name`,`coin`,`type`,`imgUrl`,`materialsType`,`materialsUrl`,`fPoint`,`bagNum`,`bagFlag`,`tag`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GiftEntity value) {
        // Parameter positions follow the column list in createQuery: 1 is databaseId, 2 to 9 are
        // the String columns, 10 bagNum, 11 bagFlag and 12 tag; changing the column order there
        // requires renumbering every bind here.
        stmt.bindLong(1, value.getDatabaseId());
        // Each nullable String column binds SQL NULL explicitly instead of passing null to
        // bindString.
        if (value.getId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getId());
        }
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        if (value.getCoin() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCoin());
        }
        if (value.getType() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getType());
        }
        if (value.getImgUrl() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getImgUrl());
        }
        if (value.getMaterialsType() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getMaterialsType());
        }
        if (value.getMaterialsUrl() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getMaterialsUrl());
        }
        if (value.getFPoint() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getFPoint());
        }
        // bagNum and bagFlag are bound directly with bindLong and have no null branch, unlike the
        // String columns above.
        stmt.bindLong(10, value.getBagNum());
        stmt.bindLong(11, value.getBagFlag());
        // tag is stored in its own column but lives inside the nested ExtInfo; a missing ExtInfo
        // and an ExtInfo whose tag is null both store NULL in parameter 12.
        final ExtInfo _tmpExtInfo = value.getExtInfo();
        if (_tmpExtInfo != null) {
          if (_tmpExtInfo.getTag() == null) {
            stmt.bindNull(12);
          } else {
            stmt.bindString(12, _tmpExtInfo.getTag());
          }
        } else {
          stmt.bindNull(12);
        }
      }
    };
    new AtomicBoolean(false);
    new AtomicBoolean(false);
    // Binds the same twelve values as the insert adapter in the same order, then binds databaseId
    // again as parameter 13 for the WHERE clause.
    this.__updateAdapterOfGiftEntity = new EntityDeletionOrUpdateAdapter<GiftEntity>(__db) {
      @Override
      public String createQuery() {
        // With UPDATE OR ABORT a constraint violation aborts the statement and throws; a
        // databaseId that matches no row changes nothing and raises no error.
        return "UPDATE OR ABORT `gift` SET `databaseId` = ?,`id` = ?,`name` = ?,`coin` = ?,`type` = ?,`imgUrl` = ?,`materialsType` = ?,`materialsUrl` = ?,`fPoint` = ?,`bagNum` = ?,`bagFlag` = ?,`tag` = ? WHERE `databaseId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GiftEntity value) {
        stmt.bindLong(1, value.getDatabaseId());
        if (value.getId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getId());
        }
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        if (value.getCoin() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCoin());
        }
        if (value.getType() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getType());
        }
        if (value.getImgUrl() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getImgUrl());
        }
        if (value.getMaterialsType() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getMaterialsType());
        }
        if (value.getMaterialsUrl() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getMaterialsUrl());
        }
        if (value.getFPoint() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getFPoint());
        }
        stmt.bindLong(10, value.getBagNum());
        stmt.bindLong(11, value.getBagFlag());
        final ExtInfo _tmpExtInfo = value.getExtInfo();
        if (_tmpExtInfo != null) {
          if (_tmpExtInfo.getTag() == null) {
            stmt.bindNull(12);
          } else {
            stmt.bindString(12, _tmpExtInfo.getTag());
          }
        } else {
          stmt.bindNull(12);
        }
        // Parameter 13 is the WHERE key, and because the same databaseId is also written to column
        // 1, update can never move a row to a different databaseId.
        stmt.bindLong(13, value.getDatabaseId());
      }
    };
    // The query takes no parameters, so the same statement can be executed again on each deleteAll
    // without any binding.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM gift";
        return _query;
      }
    };
  }

  @Override
  public void update(final GiftEntity gift) {
    // The calls around handle must stay in this order. setTransactionSuccessful() is reached only if
    // handle returns normally, while endTransaction() runs even when it throws.
    __db.assertNotSuspendingTransaction();
    // This call blocks, so it must run off the main thread; assertNotMainThread throws on the main
    // thread unless the database allows main-thread queries.
    __db.assertNotMainThread();
    __db.beginTransaction();
    try {
      // handle binds gift and executes the update; the affected-row count it returns is not passed
      // on, so a gift with no stored row is silently ignored.
      __updateAdapterOfGiftEntity.handle(gift);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Reads the whole table without blocking the caller; the returned Object is whatever
  // CoroutinesRoom.execute gives back for the continuation, either the finished list or the
  // coroutine suspension marker.
  @Override
  public Object getAllGifts(final Continuation<? super List<GiftEntity>> continuation) {
    try {
      final String _sql = "select * from gift";
      // The query has no parameters, hence the argument count of 0; the statement is released in
      // the callable's finally block once the cursor has been read.
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
      final CancellationSignal _cancellationSignal = new CancellationSignal();
      final RoomDatabase _db = __db;
      final Callable<List<GiftEntity>> _callable = new Callable<List<GiftEntity>>() {
        @Override
        public List<GiftEntity> call() throws Exception {
          // The false argument means this read is not wrapped in a transaction.
          final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
          try {
            // Column positions are looked up by name once before the loop; a missing column throws
            // here instead of reading from a wrong index.
            final int _cursorIndexOfDatabaseId = CursorUtil.getColumnIndexOrThrow(_cursor, "databaseId");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfCoin = CursorUtil.getColumnIndexOrThrow(_cursor, "coin");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfImgUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imgUrl");
            final int _cursorIndexOfMaterialsType = CursorUtil.getColumnIndexOrThrow(_cursor, "materialsType");
            final int _cursorIndexOfMaterialsUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "materialsUrl");
            final int _cursorIndexOfFPoint = CursorUtil.getColumnIndexOrThrow(_cursor, "fPoint");
            final int _cursorIndexOfBagNum = CursorUtil.getColumnIndexOrThrow(_cursor, "bagNum");
            final int _cursorIndexOfBagFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "bagFlag");
            final int _cursorIndexOfTag = CursorUtil.getColumnIndexOrThrow(_cursor, "tag");
            // The list is sized to the row count so it does not grow while rows are added; an
            // empty table yields an empty list, not null.
            final List<GiftEntity> _result = new ArrayList<GiftEntity>(_cursor.getCount());
            // The query has no ORDER BY, so rows arrive in whatever order SQLite returns them and
            // callers should not rely on any order.
            while(_cursor.moveToNext()) {
              final GiftEntity _item;
              final int _tmpDatabaseId;
              // databaseId, bagNum and bagFlag are read with getInt and have no null branch,
              // unlike the String columns.
              _tmpDatabaseId = _cursor.getInt(_cursorIndexOfDatabaseId);
              final String _tmpId;
              if (_cursor.isNull(_cursorIndexOfId)) {
                _tmpId = null;
              } else {
                _tmpId = _cursor.getString(_cursorIndexOfId);
              }
              final String _tmpName;
              if (_cursor.isNull(_cursorIndexOfName)) {
                _tmpName = null;
              } else {
                _tmpName = _cursor.getString(_cursorIndexOfName);
              }
              final String _tmpCoin;
              if (_cursor.isNull(_cursorIndexOfCoin)) {
                _tmpCoin = null;
              } else {
                _tmpCoin = _cursor.getString(_cursorIndexOfCoin);
              }
              final String _tmpType;
              if (_cursor.isNull(_cursorIndexOfType)) {
                _tmpType = null;
              } else {
                _tmpType = _cursor.getString(_cursorIndexOfType);
              }
              final String _tmpImgUrl;
              if (_cursor.isNull(_cursorIndexOfImgUrl)) {
                _tmpImgUrl = null;
              } else {
                _tmpImgUrl = _cursor.getString(_cursorIndexOfImgUrl);
              }
              final String _tmpMaterialsType;
              if (_cursor.isNull(_cursorIndexOfMaterialsType)) {
                _tmpMaterialsType = null;
              } else {
                _tmpMaterialsType = _cursor.getString(_cursorIndexOfMaterialsType);
              }
              final String _tmpMaterialsUrl;
              if (_cursor.isNull(_cursorIndexOfMaterialsUrl)) {
                _tmpMaterialsUrl = null;
              } else {
                _tmpMaterialsUrl = _cursor.getString(_cursorIndexOfMaterialsUrl);
              }
              final String _tmpFPoint;
              if (_cursor.isNull(_cursorIndexOfFPoint)) {
                _tmpFPoint = null;
              } else {
                _tmpFPoint = _cursor.getString(_cursorIndexOfFPoint);
              }
              final int _tmpBagNum;
              _tmpBagNum = _cursor.getInt(_cursorIndexOfBagNum);
              final int _tmpBagFlag;
              _tmpBagFlag = _cursor.getInt(_cursorIndexOfBagFlag);
              final ExtInfo _tmpExtInfo;
              // ExtInfo is created only when the tag column is not NULL; a row whose tag is NULL
              // gets a null ExtInfo, so a gift written with an ExtInfo holding a null tag reads
              // back with no ExtInfo at all.
              if (! (_cursor.isNull(_cursorIndexOfTag) && _cursor.isNull(_cursorIndexOfTag))) {
                final String _tmpTag;
                if (_cursor.isNull(_cursorIndexOfTag)) {
                  _tmpTag = null;
                } else {
                  _tmpTag = _cursor.getString(_cursorIndexOfTag);
                }
                _tmpExtInfo = new ExtInfo(_tmpTag);
              }  else  {
                _tmpExtInfo = null;
              }
              // The constructor order differs from the column order: ExtInfo comes before bagNum
              // and bagFlag, so reordering either the columns or the constructor needs this call
              // checked.
              _item = new GiftEntity(_tmpDatabaseId,_tmpId,_tmpName,_tmpCoin,_tmpType,_tmpImgUrl,_tmpMaterialsType,_tmpMaterialsUrl,_tmpFPoint,_tmpExtInfo,_tmpBagNum,_tmpBagFlag);
              _result.add(_item);
            }
            return _result;
          } finally {
            // Closing the cursor and releasing the statement in finally keeps both from leaking
            // when mapping a row throws.
            _cursor.close();
            _statement.release();
          }
        }
      };
      // Runs on Room's query dispatcher and resumes the caller with the list; cancelling the
      // caller's coroutine reaches the query through the signal.
      final Object _output = CoroutinesRoom.execute(_db, false, _cancellationSignal, _callable, continuation);
      return _output;
    } catch (Throwable _thrown) {
      // rethrow lets a checked exception leave this method unwrapped, and its RuntimeException
      // return type lets it follow throw, so the method needs no return statement after the catch.
      throw rethrow(_thrown);
    }
  }

  // Returns LiveData of gifts whose bagFlag is exactly 1; a gift with bagFlag 2, for example,
  // appears neither here nor in getNonBagGifts, though getAllGifts still returns it.
  @Override
  public LiveData<List<GiftEntity>> getBagGifts() {
    final String _sql = "select * from gift where bagFlag = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The tracker observes the gift table and re-runs call after each committed change to it, such
    // as insertAll, update or deleteAll; false means the query is not run inside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"gift"}, false, new Callable<List<GiftEntity>>() {
      @Override
      public List<GiftEntity> call() throws Exception {
        // The same statement is reused on every re-run, so only the cursor is closed after each
        // run.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfDatabaseId = CursorUtil.getColumnIndexOrThrow(_cursor, "databaseId");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfCoin = CursorUtil.getColumnIndexOrThrow(_cursor, "coin");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfImgUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imgUrl");
          final int _cursorIndexOfMaterialsType = CursorUtil.getColumnIndexOrThrow(_cursor, "materialsType");
          final int _cursorIndexOfMaterialsUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "materialsUrl");
          final int _cursorIndexOfFPoint = CursorUtil.getColumnIndexOrThrow(_cursor, "fPoint");
          final int _cursorIndexOfBagNum = CursorUtil.getColumnIndexOrThrow(_cursor, "bagNum");
          final int _cursorIndexOfBagFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "bagFlag");
          final int _cursorIndexOfTag = CursorUtil.getColumnIndexOrThrow(_cursor, "tag");
          final List<GiftEntity> _result = new ArrayList<GiftEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final GiftEntity _item;
            final int _tmpDatabaseId;
            _tmpDatabaseId = _cursor.getInt(_cursorIndexOfDatabaseId);
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpCoin;
            if (_cursor.isNull(_cursorIndexOfCoin)) {
              _tmpCoin = null;
            } else {
              _tmpCoin = _cursor.getString(_cursorIndexOfCoin);
            }
            final String _tmpType;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getString(_cursorIndexOfType);
            }
            final String _tmpImgUrl;
            if (_cursor.isNull(_cursorIndexOfImgUrl)) {
              _tmpImgUrl = null;
            } else {
              _tmpImgUrl = _cursor.getString(_cursorIndexOfImgUrl);
            }
            final String _tmpMaterialsType;
            if (_cursor.isNull(_cursorIndexOfMaterialsType)) {
              _tmpMaterialsType = null;
            } else {
              _tmpMaterialsType = _cursor.getString(_cursorIndexOfMaterialsType);
            }
            final String _tmpMaterialsUrl;
            if (_cursor.isNull(_cursorIndexOfMaterialsUrl)) {
              _tmpMaterialsUrl = null;
            } else {
              _tmpMaterialsUrl = _cursor.getString(_cursorIndexOfMaterialsUrl);
            }
            final String _tmpFPoint;
            if (_cursor.isNull(_cursorIndexOfFPoint)) {
              _tmpFPoint = null;
            } else {
              _tmpFPoint = _cursor.getString(_cursorIndexOfFPoint);
            }
            final int _tmpBagNum;
            _tmpBagNum = _cursor.getInt(_cursorIndexOfBagNum);
            final int _tmpBagFlag;
            _tmpBagFlag = _cursor.getInt(_cursorIndexOfBagFlag);
            final ExtInfo _tmpExtInfo;
            if (! (_cursor.isNull(_cursorIndexOfTag) && _cursor.isNull(_cursorIndexOfTag))) {
              final String _tmpTag;
              if (_cursor.isNull(_cursorIndexOfTag)) {
                _tmpTag = null;
              } else {
                _tmpTag = _cursor.getString(_cursorIndexOfTag);
              }
              _tmpExtInfo = new ExtInfo(_tmpTag);
            }  else  {
              _tmpExtInfo = null;
            }
            _item = new GiftEntity(_tmpDatabaseId,_tmpId,_tmpName,_tmpCoin,_tmpType,_tmpImgUrl,_tmpMaterialsType,_tmpMaterialsUrl,_tmpFPoint,_tmpExtInfo,_tmpBagNum,_tmpBagFlag);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Because the statement outlives each run, it is released only when this callable is
      // finalized by the garbage collector.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  // Same as getBagGifts except for the filter bagFlag = 0; each call creates its own statement and
  // callable behind the returned LiveData.
  @Override
  public LiveData<List<GiftEntity>> getNonBagGifts() {
    final String _sql = "select * from gift where bagFlag = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[]{"gift"}, false, new Callable<List<GiftEntity>>() {
      @Override
      public List<GiftEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfDatabaseId = CursorUtil.getColumnIndexOrThrow(_cursor, "databaseId");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfCoin = CursorUtil.getColumnIndexOrThrow(_cursor, "coin");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfImgUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imgUrl");
          final int _cursorIndexOfMaterialsType = CursorUtil.getColumnIndexOrThrow(_cursor, "materialsType");
          final int _cursorIndexOfMaterialsUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "materialsUrl");
          final int _cursorIndexOfFPoint = CursorUtil.getColumnIndexOrThrow(_cursor, "fPoint");
          final int _cursorIndexOfBagNum = CursorUtil.getColumnIndexOrThrow(_cursor, "bagNum");
          final int _cursorIndexOfBagFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "bagFlag");
          final int _cursorIndexOfTag = CursorUtil.getColumnIndexOrThrow(_cursor, "tag");
          final List<GiftEntity> _result = new ArrayList<GiftEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final GiftEntity _item;
            final int _tmpDatabaseId;
            _tmpDatabaseId = _cursor.getInt(_cursorIndexOfDatabaseId);
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpCoin;
            if (_cursor.isNull(_cursorIndexOfCoin)) {
              _tmpCoin = null;
            } else {
              _tmpCoin = _cursor.getString(_cursorIndexOfCoin);
            }
            final String _tmpType;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getString(_cursorIndexOfType);
            }
            final String _tmpImgUrl;
            if (_cursor.isNull(_cursorIndexOfImgUrl)) {
              _tmpImgUrl = null;
            } else {
              _tmpImgUrl = _cursor.getString(_cursorIndexOfImgUrl);
            }
            final String _tmpMaterialsType;
            if (_cursor.isNull(_cursorIndexOfMaterialsType)) {
              _tmpMaterialsType = null;
            } else {
              _tmpMaterialsType = _cursor.getString(_cursorIndexOfMaterialsType);
            }
            final String _tmpMaterialsUrl;
            if (_cursor.isNull(_cursorIndexOfMaterialsUrl)) {
              _tmpMaterialsUrl = null;
            } else {
              _tmpMaterialsUrl = _cursor.getString(_cursorIndexOfMaterialsUrl);
            }
            final String _tmpFPoint;
            if (_cursor.isNull(_cursorIndexOfFPoint)) {
              _tmpFPoint = null;
            } else {
              _tmpFPoint = _cursor.getString(_cursorIndexOfFPoint);
            }
            final int _tmpBagNum;
            _tmpBagNum = _cursor.getInt(_cursorIndexOfBagNum);
            final int _tmpBagFlag;
            _tmpBagFlag = _cursor.getInt(_cursorIndexOfBagFlag);
            final ExtInfo _tmpExtInfo;
            if (! (_cursor.isNull(_cursorIndexOfTag) && _cursor.isNull(_cursorIndexOfTag))) {
              final String _tmpTag;
              if (_cursor.isNull(_cursorIndexOfTag)) {
                _tmpTag = null;
              } else {
                _tmpTag = _cursor.getString(_cursorIndexOfTag);
              }
              _tmpExtInfo = new ExtInfo(_tmpTag);
            }  else  {
              _tmpExtInfo = null;
            }
            _item = new GiftEntity(_tmpDatabaseId,_tmpId,_tmpName,_tmpCoin,_tmpType,_tmpImgUrl,_tmpMaterialsType,_tmpMaterialsUrl,_tmpFPoint,_tmpExtInfo,_tmpBagNum,_tmpBagFlag);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public void insertAll(final List<GiftEntity> gifts) {
    // Same thread and transaction checks as update; this method blocks until every gift is
    // written.
    __db.assertNotSuspendingTransaction();
    __db.assertNotMainThread();
    // All gifts go into one transaction, so an exception on any row rolls back the whole batch; an
    // empty list writes no rows.
    __db.beginTransaction();
    try {
      // One statement is acquired for the whole list and rebound for each gift (INSERT OR
      // REPLACE: two gifts in the list that conflict leave only the later one stored).
      __insertionAdapterOfGiftEntity.insert(gifts);
      // This line is reached only if every insert succeeded; endTransaction then commits, and
      // otherwise it rolls back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Removes every gift in one transaction; LiveData from getBagGifts and getNonBagGifts re-query
  // after the commit.
  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The shared delete statement is taken before the calls below and given back only after endTransaction(),
    // even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.assertNotMainThread();
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the number of removed rows, which is discarded; on an empty
      // table it deletes nothing and still succeeds.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  // Rethrows checked exceptions from the query without wrapping them.
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // T is erased at run time, so the cast does nothing and the original throwable is thrown
    // unchanged; this method never returns normally.
    throw (T) thrown;
  }
}
