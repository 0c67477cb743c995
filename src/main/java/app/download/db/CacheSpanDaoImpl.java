/*
 * Stores, removes and lists rows of the DbCacheDlSpan table through Room, turning CacheSpanEntity
 * objects into statement bindings and cursor rows back into entities. The constructor builds two
 * entity adapters and one shared statement once from the given RoomDatabase, and the DAO methods
 * reuse them. Every write first checks that it is not inside a suspending transaction and not on
 * the main thread, then runs in its own transaction, while getAll reads without one. On delete, a
 * span row is matched by its task key, file path and position in file.
 */
package app.download.db;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

/**
 * Every write runs between the same database calls. endTransaction() is reached on both success and failure,
 * through finally or the catch block.
 */
public final class CacheSpanDaoImpl implements CacheSpanDao {
    /**
     * Database that owns the transactions and compiles every statement below.
     */
    public final RoomDatabase database;

    /**
     * Binds the six entity fields in the same order as the column list of its INSERT query;
     * reordering either side writes values into the wrong columns.
     */
    public final EntityInsertionAdapter<CacheSpanEntity> insertAdapter;

    public final EntityDeletionOrUpdateAdapter<CacheSpanEntity> deleteAdapter;

    public final SharedSQLiteStatement deleteByTaskKeyStatement;

    public CacheSpanDaoImpl(RoomDatabase roomDatabase) {
        this.database = roomDatabase;
        this.insertAdapter = new EntityInsertionAdapter(roomDatabase) {
            @Override
            public void bind(SupportSQLiteStatement supportSQLiteStatement, Object obj) {
                CacheSpanEntity cacheSpanEntity = (CacheSpanEntity) obj;
                String taskKey = cacheSpanEntity.taskKey;
                if (taskKey == null) {
                    // Null strings are bound as SQL NULL because bindString does not accept null.
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindString(1, taskKey);
                }
                String filePath = cacheSpanEntity.filePath;
                if (filePath == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, filePath);
                }
                // Long fields are bound directly, so a span built with the no-argument constructor
                // writes zeros here.
                supportSQLiteStatement.bindLong(3, cacheSpanEntity.positionInFile);
                supportSQLiteStatement.bindLong(4, cacheSpanEntity.positionInTask);
                supportSQLiteStatement.bindLong(5, cacheSpanEntity.spanLength);
                supportSQLiteStatement.bindLong(6, cacheSpanEntity.time);
            }

            @Override
            public String createQuery() {
                // OR REPLACE makes a row that breaks a uniqueness constraint replace the existing
                // row instead of failing the insert.
                return "INSERT OR REPLACE INTO `DbCacheDlSpan` (`task_key`,`file_path`,`pos_in_file`,`pos_in_task`,`span_length`,`time`) VALUES (?,?,?,?,?,?)";
            }
        };
        // Binds only the first three columns, matching the three placeholders of its DELETE query;
        // the other fields play no part in choosing the row.
        this.deleteAdapter = new EntityDeletionOrUpdateAdapter(roomDatabase) {
            @Override
            public void bind(SupportSQLiteStatement supportSQLiteStatement, Object obj) {
                CacheSpanEntity cacheSpanEntity = (CacheSpanEntity) obj;
                String taskKey = cacheSpanEntity.taskKey;
                if (taskKey == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindString(1, taskKey);
                }
                String filePath = cacheSpanEntity.filePath;
                if (filePath == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, filePath);
                }
                supportSQLiteStatement.bindLong(3, cacheSpanEntity.positionInFile);
            }

            @Override
            public String createQuery() {
                // In SQL, `= ?` never matches a bound NULL, so a span whose taskKey or filePath is
                // null deletes nothing.
                return "DELETE FROM `DbCacheDlSpan` WHERE `task_key` = ? AND `file_path` = ? AND `pos_in_file` = ?";
            }
        };
        // One compiled statement is kept and handed out through acquire and release, which
        // deleteByTaskKey pairs so the next call can reuse it.
        this.deleteByTaskKeyStatement = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                return "DELETE FROM DbCacheDlSpan WHERE task_key = ?";
            }
        };
    }

    @Override
    public void deleteByTaskKey(String taskKey) {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = this.deleteByTaskKeyStatement.acquire();
        // A null key is bound as NULL, which `task_key = ?` never matches, so nothing is deleted.
        if (taskKey == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, taskKey);
        }
        this.database.assertNotMainThread();
        this.database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            // Without this mark, endTransaction rolls the delete back.
            this.database.setTransactionSuccessful();
        } catch (Throwable e) {
            this.database.endTransaction();
            // On failure the statement goes back through release before rethrowing, as it does
            // on success.
            this.deleteByTaskKeyStatement.release(statement);
            throw e;
        }
        this.database.endTransaction();
        this.deleteByTaskKeyStatement.release(statement);
    }

    @Override
    public void insertAll(CacheSpanEntity... spans) {
        this.database.assertNotSuspendingTransaction();
        this.database.assertNotMainThread();
        this.database.beginTransaction();
        try {
            // All spans are written in one transaction, so a failure part way through leaves none
            // of them stored; an empty array commits an empty transaction.
            this.insertAdapter.insert(spans);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void delete(CacheSpanEntity span) {
        this.database.assertNotSuspendingTransaction();
        this.database.assertNotMainThread();
        this.database.beginTransaction();
        try {
            // handle binds the span's three key columns and runs the DELETE; a span with no
            // matching row changes nothing.
            this.deleteAdapter.handle(span);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public List<CacheSpanEntity> getAll() {
        // The query takes no arguments, so it is acquired with zero parameters.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM DbCacheDlSpan", 0);
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.database, query, false, null);
        try {
            // Column indexes are looked up by name once before the loop, so the order of columns
            // in the table does not matter; a missing column throws IllegalArgumentException.
            int taskKeyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "task_key");
            int filePathIndex = CursorUtil.getColumnIndexOrThrow(cursor, "file_path");
            int positionInFileIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pos_in_file");
            int positionInTaskIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pos_in_task");
            int spanLengthIndex = CursorUtil.getColumnIndexOrThrow(cursor, "span_length");
            int timeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "time");
            // The list is sized to the row count up front; an empty table returns an empty list,
            // not null.
            ArrayList<CacheSpanEntity> arrayList = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                // Null string columns stay null, while getLong on a NULL column yields 0 on
                // Android.
                arrayList.add(new CacheSpanEntity(cursor.isNull(taskKeyIndex) ? null : cursor.getString(taskKeyIndex), cursor.isNull(filePathIndex) ? null : cursor.getString(filePathIndex), cursor.getLong(positionInFileIndex), cursor.getLong(positionInTaskIndex), cursor.getLong(spanLengthIndex), cursor.getLong(timeIndex)));
            }
            return arrayList;
        } finally {
            // The cursor is closed and the query object released even when mapping a row throws.
            cursor.close();
            query.release();
        }
    }
}
