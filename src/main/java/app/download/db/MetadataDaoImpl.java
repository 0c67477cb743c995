/*
 * Stores one MetadataInfo per task key in the DbMetadataInfo table and reads it back. The
 * constructor prepares an INSERT OR REPLACE adapter and a shared DELETE on task_key on the given
 * RoomDatabase. insert and deleteByTaskKey each assert they are not on the main thread, then run
 * their statement in their own transaction. getByTaskKey maps the first matching row back to a
 * MetadataInfo and parses the ext column into the extras map.
 */
package app.download.db;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import app.device.JsonUtils;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * extras is stored as JSON text in the ext column. Both write and read go through JsonUtils.gson,
 * so they share one format.
 */
public final class MetadataDaoImpl implements MetadataDao {

    /**
     * Database that the statements and the query run against; it also owns the transactions that
     * the writes open.
     */
    public final RoomDatabase database;

    /**
     * Writes all five fields, replacing any row that conflicts on a key instead of failing.
     */
    public final EntityInsertionAdapter<MetadataInfo> insertAdapter;

    /**
     * Compiled DELETE on task_key that Room reuses; each deleteByTaskKey call acquires it and
     * releases it.
     */
    public final SharedSQLiteStatement deleteByKeyStatement;

    public final MetadataConverter converter = new MetadataConverter();

    /**
     * 下载资源数据表
     */
    public MetadataDaoImpl(final RoomDatabase __db) {
        this.database = __db;
        this.insertAdapter = new EntityInsertionAdapter<MetadataInfo>(__db) {
            // Positions 1 to 5 follow the column list in createQuery(). extras goes to the ext column.
            @Override
            public void bind(final SupportSQLiteStatement statement,
                          final MetadataInfo metadataInfo) {
                if (metadataInfo.taskKey == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, metadataInfo.taskKey);
                }
                if (metadataInfo.redirectUrl == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, metadataInfo.redirectUrl);
                }
                statement.bindLong(3, metadataInfo.contentLength);
                if (metadataInfo.contentType == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, metadataInfo.contentType);
                }
                // Unlike the other text columns, ext is never bound as NULL. Gson writes a null
                // map as the text null, and getByTaskKey reads that back as a null map.
                statement.bindString(5, JsonUtils.gson.toJson(metadataInfo.extras));
            }

            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `DbMetadataInfo` (`task_key`,`redirect_url`,`content_length`,`content_type`,`ext`) VALUES (?,?,?,?,?)";
            }
        };
        new AtomicBoolean(false);
        this.deleteByKeyStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM DbMetadataInfo WHERE task_key = ?";
            }
        };
    }

    /**
     * Binds the key, checks the thread, then runs the DELETE in a transaction that is marked
     * successful only if it returns. The statement is released in finally. A null key removes
     * nothing, because task_key = NULL never holds in SQL.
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
            this.deleteByKeyStatement.release(_stmt);
        }
    }

    /**
     * Returns the first row for the key, or null when no row matches. No transaction is opened for
     * the read.
     */
    @Override
    public MetadataInfo getByTaskKey(final String taskKey) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM DbMetadataInfo WHERE task_key = ?", 1);
        if (taskKey == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, taskKey);
        }
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            final int _cursorIndexOfTaskKey = CursorUtil.getColumnIndexOrThrow(_cursor, "task_key");
            final int _cursorIndexOfRedirectUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "redirect_url");
            final int _cursorIndexOfContentLength = CursorUtil.getColumnIndexOrThrow(_cursor, "content_length");
            final int _cursorIndexOfContentType = CursorUtil.getColumnIndexOrThrow(_cursor, "content_type");
            // The extras field is stored in the column named ext, so it is looked up under that
            // name.
            final int _cursorIndexOfExtras = CursorUtil.getColumnIndexOrThrow(_cursor, "ext");
            final MetadataInfo _result;
            if (_cursor.moveToFirst()) {
                final String _tmpTaskKey;
                if (_cursor.isNull(_cursorIndexOfTaskKey)) {
                    _tmpTaskKey = null;
                } else {
                    _tmpTaskKey = _cursor.getString(_cursorIndexOfTaskKey);
                }
                final String _tmpRedirectUrl;
                if (_cursor.isNull(_cursorIndexOfRedirectUrl)) {
                    _tmpRedirectUrl = null;
                } else {
                    _tmpRedirectUrl = _cursor.getString(_cursorIndexOfRedirectUrl);
                }
                final long _tmpContentLength;
                _tmpContentLength = _cursor.getLong(_cursorIndexOfContentLength);
                final String _tmpContentType;
                if (_cursor.isNull(_cursorIndexOfContentType)) {
                    _tmpContentType = null;
                } else {
                    _tmpContentType = _cursor.getString(_cursorIndexOfContentType);
                }
                final Map<String, String> _tmpExtras;
                final String _tmp;
                if (_cursor.isNull(_cursorIndexOfExtras)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfExtras);
                }
                // Gson returns null for a null string, so a NULL ext column gives a null map. The
                // StringMapTypeToken type makes Gson build a map of String values rather than a
                // general object.
                _tmpExtras = JsonUtils.gson.fromJson(_tmp, new StringMapTypeToken().getType());
                _result = new MetadataInfo(_tmpTaskKey,_tmpRedirectUrl,_tmpContentLength,_tmpContentType,_tmpExtras);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Replaces any row with a conflicting key and commits only if the insert returns normally;
     * otherwise endTransaction rolls it back.
     */
    @Override
    public void insert(final MetadataInfo metadataInfo) {
        this.database.assertNotSuspendingTransaction();
        this.database.assertNotMainThread();
        this.database.beginTransaction();
        try {
            this.insertAdapter.insert(metadataInfo);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }
}
