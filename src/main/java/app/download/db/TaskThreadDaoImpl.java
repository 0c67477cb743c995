/*
 * Persists TaskThread rows in the DbTaskThread table, where getByTaskKey can return several rows
 * for one task key. The constructor prepares an INSERT OR REPLACE adapter for batch writes and a
 * shared DELETE on task_key. insert writes all the given rows in one transaction, and
 * deleteByTaskKey removes every row for a key. getByTaskKey lists the rows for a key, building
 * each TaskThread from columns found by name.
 */
package app.download.db;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public final class TaskThreadDaoImpl implements TaskThreadDao {

    /**
     * Database that the statements and the query run against; it also owns the transactions of the
     * writes.
     */
    public final RoomDatabase database;

    /**
     * Binds all eight fields per row, so a row that conflicts on a key is replaced rather than
     * rejected.
     */
    public final EntityInsertionAdapter<TaskThread> insertAdapter;

    /**
     * Compiled DELETE on task_key that Room reuses; each deleteByTaskKey call acquires it and
     * releases it.
     */
    public final SharedSQLiteStatement deleteByKeyStatement;

    /**
     * 任务线程数据
     */
    public TaskThreadDaoImpl(final RoomDatabase __db) {
        this.database = __db;
        this.insertAdapter = new EntityInsertionAdapter<TaskThread>(__db) {
            // Positions 1 to 8 follow the column list in createQuery(). readyLength goes to the ready_len
            // column.
            @Override
            public void bind(final SupportSQLiteStatement statement, final TaskThread taskThread) {
                if (taskThread.taskKey == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, taskThread.taskKey);
                }
                statement.bindLong(2, taskThread.position);
                statement.bindLong(3, taskThread.length);
                statement.bindLong(4, taskThread.readyLength);
                statement.bindLong(5, taskThread.time);
                statement.bindLong(6, taskThread.retryCount);
                if (taskThread.extUrl == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, taskThread.extUrl);
                }
                if (taskThread.extFilename == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, taskThread.extFilename);
                }
            }

            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `DbTaskThread` (`task_key`,`position`,`length`,`ready_len`,`time`,`retry_count`,`ext_url`,`ext_filename`) VALUES (?,?,?,?,?,?,?,?)";
            }
        };
        new AtomicBoolean(false);
        this.deleteByKeyStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM DbTaskThread WHERE task_key = ?";
            }
        };
    }

    /**
     * Removes every row for the key in one transaction, which is marked successful only if the
     * delete returns. A null key is bound as NULL and matches no row.
     */
    @Override
    public void deleteByTaskKey(final String taskKey) {
        this.database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = this.deleteByKeyStatement.acquire();
        if (taskKey == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, taskKey);
        }
        this.database.assertNotMainThread();
        this.database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            // Released in finally so that the shared statement can be reused even after a failed
            // delete.
            this.deleteByKeyStatement.release(_stmt);
        }
    }

    /**
     * Lists every row for the key in whatever order SQLite returns them, since the query has no
     * ORDER BY. A key with no rows gives an empty list, never null.
     */
    @Override
    public List<TaskThread> getByTaskKey(final String taskKey) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM DbTaskThread WHERE task_key = ?", 1);
        if (taskKey == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, taskKey);
        }
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            // Looking columns up by name keeps the mapping correct whatever order SELECT * uses. A
            // missing column throws.
            final int _cursorIndexOfTaskKey = CursorUtil.getColumnIndexOrThrow(_cursor, "task_key");
            final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
            final int _cursorIndexOfLength = CursorUtil.getColumnIndexOrThrow(_cursor, "length");
            final int _cursorIndexOfReadyLen = CursorUtil.getColumnIndexOrThrow(_cursor, "ready_len");
            final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
            final int _cursorIndexOfRetryCount = CursorUtil.getColumnIndexOrThrow(_cursor, "retry_count");
            final int _cursorIndexOfExtUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "ext_url");
            final int _cursorIndexOfExtFilename = CursorUtil.getColumnIndexOrThrow(_cursor, "ext_filename");
            final List<TaskThread> _result = new ArrayList<TaskThread>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final TaskThread _item;
                final String _tmpTaskKey;
                if (_cursor.isNull(_cursorIndexOfTaskKey)) {
                    _tmpTaskKey = null;
                } else {
                    _tmpTaskKey = _cursor.getString(_cursorIndexOfTaskKey);
                }
                final long _tmpPosition;
                _tmpPosition = _cursor.getLong(_cursorIndexOfPosition);
                final long _tmpLength;
                _tmpLength = _cursor.getLong(_cursorIndexOfLength);
                final long _tmpReadyLength;
                // Numeric columns are read without the isNull check that the text columns get.
                _tmpReadyLength = _cursor.getLong(_cursorIndexOfReadyLen);
                final long _tmpTime;
                _tmpTime = _cursor.getLong(_cursorIndexOfTime);
                final int _tmpRetryCount;
                _tmpRetryCount = _cursor.getInt(_cursorIndexOfRetryCount);
                final String _tmpExtUrl;
                if (_cursor.isNull(_cursorIndexOfExtUrl)) {
                    _tmpExtUrl = null;
                } else {
                    _tmpExtUrl = _cursor.getString(_cursorIndexOfExtUrl);
                }
                final String _tmpExtFilename;
                if (_cursor.isNull(_cursorIndexOfExtFilename)) {
                    _tmpExtFilename = null;
                } else {
                    _tmpExtFilename = _cursor.getString(_cursorIndexOfExtFilename);
                }
                // The arguments follow the eight-argument constructor, so no mask defaults are
                // applied to stored values.
                _item = new TaskThread(_tmpTaskKey,_tmpPosition,_tmpLength,_tmpReadyLength,_tmpTime,_tmpRetryCount,_tmpExtUrl,_tmpExtFilename);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Writes all the rows in one transaction. If any row throws, the transaction is never marked
     * successful and endTransaction rolls back the whole batch. An empty array commits without
     * writing anything.
     */
    @Override
    public void insert(final TaskThread... tasks) {
        this.database.assertNotSuspendingTransaction();
        this.database.assertNotMainThread();
        this.database.beginTransaction();
        try {
            this.insertAdapter.insert(tasks);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }
}
