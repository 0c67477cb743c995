/*
 * Implements LocalCacheDao on a Room database with hand-written SQL for the LocalCache table. The
 * constructor builds one insertion adapter and three shared delete statements once. Each write
 * method acquires its statement, binds the arguments, runs it inside a transaction and releases
 * it. The two reads borrow a pooled RoomSQLiteQuery and run it through DBUtil.query without a
 * transaction. They map the cursor, then close the cursor and release the query in finally. The
 * only state is the final database handle and these reusable statement objects.
 */
package app.cache3;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public final class LocalCacheDaoImpl implements LocalCacheDao {
    public final RoomDatabase __db;
    public final SharedSQLiteStatement deleteByDataJsonStatement;
    public final SharedSQLiteStatement deleteByTimeIndexStatement;
    public final SharedSQLiteStatement deleteOlderThanStatement;
    public final EntityInsertionAdapter<LocalCacheEntry> insertionAdapter;

    public LocalCacheDaoImpl(RoomDatabase roomDatabase) {
        this.__db = roomDatabase;
        this.insertionAdapter = new EntityInsertionAdapter<LocalCacheEntry>(roomDatabase) {
            @Override
            public String createQuery() {
                // OR REPLACE overwrites a row that conflicts with a unique key of LocalCache
                // instead of failing the insert.
                return "INSERT OR REPLACE INTO `LocalCache` (`time_index`,`data_json`,`priority`) VALUES (?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, LocalCacheEntry localCacheEntry) {
                // Columns are bound in the order time_index, data_json, priority to match the
                // three placeholders of createQuery.
                statement.bindLong(1, localCacheEntry.timeIndex);
                String dataJson = localCacheEntry.dataJson;
                // A null dataJson goes through bindNull(2), so bindString is never handed a null string.
                if (dataJson == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, dataJson);
                }
                // priority is an int, widened to long because the statement binds integers as
                // long.
                statement.bindLong(3, (long) localCacheEntry.priority);
            }
        };
        new AtomicBoolean(false);
        // Each SharedSQLiteStatement compiles its DELETE once and hands it out through acquire, so
        // every caller must release it before the next call can reuse it.
        this.deleteByTimeIndexStatement = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                return "DELETE FROM LocalCache WHERE time_index = ?";
            }
        };
        this.deleteByDataJsonStatement = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                return "DELETE FROM LocalCache WHERE data_json = ?";
            }
        };
        this.deleteOlderThanStatement = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                // The comparison is <=, so a row whose time_index equals the argument is removed
                // too: deleteOlderThan(1000) deletes rows at 999 and 1000 but keeps 1001.
                return "DELETE FROM LocalCache WHERE time_index <= ?";
            }
        };
        new AtomicBoolean(false);
    }

    /**
     * Every write here follows the same order: assertNotSuspendingTransaction, assertNotMainThread and beginTransaction run
     * before the try, setTransactionSuccessful only after success, and endTransaction always in finally.
     */
    public final void insert(LocalCacheEntry localCacheEntry) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.assertNotMainThread();
        this.__db.beginTransaction();
        try {
            this.insertionAdapter.insert(localCacheEntry);
            // Reached only when insert returns normally; the endTransaction call in finally runs either way.
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    public final int deleteByTimeIndex(long timeIndex) {
        this.__db.assertNotSuspendingTransaction();
        // The statement is acquired and bound before the transaction begins; executeUpdateDelete
        // returns the number of rows removed, 0 when nothing matches.
        SupportSQLiteStatement statement = this.deleteByTimeIndexStatement.acquire();
        statement.bindLong(1, timeIndex);
        this.__db.assertNotMainThread();
        this.__db.beginTransaction();
        try {
            int rows = statement.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
            return rows;
        } finally {
            this.__db.endTransaction();
            // The statement is handed back through release after every execution, including failed ones.
            this.deleteByTimeIndexStatement.release(statement);
        }
    }

    public final int deleteByDataJson(String dataJson) {
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = this.deleteByDataJsonStatement.acquire();
        // A null argument binds SQL NULL, and data_json = NULL is never true in SQL, so a null
        // call deletes nothing and returns 0.
        if (dataJson == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, dataJson);
        }
        this.__db.assertNotMainThread();
        this.__db.beginTransaction();
        try {
            int rows = statement.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
            return rows;
        } finally {
            this.__db.endTransaction();
            this.deleteByDataJsonStatement.release(statement);
        }
    }

    public final int deleteOlderThan(long timeIndex) {
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = this.deleteOlderThanStatement.acquire();
        statement.bindLong(1, timeIndex);
        this.__db.assertNotMainThread();
        this.__db.beginTransaction();
        try {
            int rows = statement.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
            return rows;
        } finally {
            this.__db.endTransaction();
            this.deleteOlderThanStatement.release(statement);
        }
    }

    public final List<LocalCacheEntry> getTopEntries(int limit) {
        // Rows come highest priority first, then newest time_index within a priority: with
        // (priority, time_index) rows (2,1), (5,3), (5,7), limit 2 returns (5,7) then (5,3).
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM LocalCache ORDER BY priority DESC,time_index DESC LIMIT ?", 1);
        query.bindLong(1, (long) limit);
        this.__db.assertNotSuspendingTransaction();
        Cursor cursor = androidx.room.util.DBUtil.query(this.__db, query, false, null);
        try {
            // Column positions are looked up by name, so the column order of SELECT * does not
            // matter; a missing column throws before any row is mapped.
            int timeIndexColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "time_index");
            int dataJsonColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "data_json");
            int priorityColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "priority");
            ArrayList<LocalCacheEntry> arrayList = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                LocalCacheEntry localCacheEntry = new LocalCacheEntry();
                localCacheEntry.timeIndex = cursor.getLong(timeIndexColumn);
                // SQL NULL in data_json becomes a null field rather than a string.
                localCacheEntry.dataJson = cursor.isNull(dataJsonColumn) ? null : cursor.getString(dataJsonColumn);
                localCacheEntry.priority = cursor.getInt(priorityColumn);
                arrayList.add(localCacheEntry);
            }
            return arrayList;
        } finally {
            // The cursor is closed and the pooled query released on every exit, including an
            // exception while mapping rows.
            cursor.close();
            query.release();
        }
    }

    public int getCount() {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT COUNT(*) from LocalCache", 0);
        this.__db.assertNotSuspendingTransaction();
        Cursor cursor = androidx.room.util.DBUtil.query(this.__db, query, false, null);
        try {
            // COUNT(*) yields one row; the 0 fallback applies only when the cursor has no first
            // row.
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
            query.release();
        }
    }
}
