/*
 * Reads and writes rows of the DbDownloadInfo table through Room's low-level statement classes,
 * mapping each row to a DownloadInfoEntity of twenty fields. The constructor prepares three
 * statements on the given RoomDatabase: an INSERT OR REPLACE adapter that both insert and update
 * use, a delete-by-entity adapter, and a shared DELETE keyed on task_key that deleteByTaskKey
 * uses. The two queries return one row by task_key or a list of rows by state, and build each
 * entity column by column, converting the url column through the converter field. Each write
 * asserts it is not on the main thread and runs in its own transaction.
 */
package app.download.db;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import app.download.DownloadUrl;
import app.device.JsonUtils;
import app.startup.JointImplK;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

public final class DownloadInfoDaoImpl implements DownloadInfoDao2 {

    /**
     * Database that every statement and query runs against; it also owns the transaction that each
     * write opens and ends.
     */
    public final RoomDatabase database;

    /**
     * Binds all twenty entity fields to one INSERT OR REPLACE, so a row that conflicts on a key is
     * replaced rather than rejected.
     */
    public final EntityInsertionAdapter<DownloadInfoEntity> insertAdapter;

    /**
     * Deletes the row whose task_key matches the entity passed in; it binds only that field, so no
     * other field of the entity has any effect.
     */
    public final EntityDeletionOrUpdateAdapter<DownloadInfoEntity> deleteAdapter;

    public final JointImplK converter = new JointImplK(5);

    /**
     * Compiled DELETE keyed on task_key that Room reuses across calls; deleteByTaskKey acquires it
     * and releases it on each call.
     */
    public final SharedSQLiteStatement deleteByKeyStatement;

    /**
     * 下载信息DAO
     */
    public DownloadInfoDaoImpl(final RoomDatabase __db) {
        this.database = __db;
        // The bind method writes every field of the entity. SQLite's REPLACE removes the
        // conflicting row before inserting, so a replaced row keeps none of its old column values.
        this.insertAdapter = new EntityInsertionAdapter<DownloadInfoEntity>(__db) {
            // Position numbers must follow the column list in createQuery(): 2 is url, 19 is download_source
            // and 20 is referrer. A new column must be added to both in the same place.
            @Override
            public void bind(final SupportSQLiteStatement statement, final DownloadInfoEntity value) {
                // Nullable text fields take an explicit NULL branch because bindString does not
                // accept null.
                if (value.taskKey == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.taskKey);
                }
                statement.bindString(2, JsonUtils.toJson(value.downloadUrl));
                if (value.fileDir == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.fileDir);
                }
                if (value.fileName == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.fileName);
                }
                // Primitive fields are bound directly and never as NULL.
                statement.bindLong(5, value.threadCount);
                // Booleans are stored as 1 or 0, and the readers treat any nonzero value as true.
                statement.bindLong(6, value.partSupport ? 1L : 0L);
                if (value.state == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, value.state);
                }
                statement.bindLong(8, value.contentLength);
                if (value.contentType == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, value.contentType);
                }
                statement.bindLong(10, value.errorCode);
                if (value.errorReason == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, value.errorReason);
                }
                // Times, counts and durations are stored as plain integers, with no unit
                // conversion in either direction.
                statement.bindLong(12, value.createTime);
                statement.bindLong(13, value.updateTime);
                statement.bindLong(14, value.retryCount);
                statement.bindLong(15, value.downloadDuration);
                statement.bindLong(16, value.requestRangeAlign ? 1L : 0L);
                statement.bindLong(17, value.requestRangeLength);
                if (value.extInfoData == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindString(18, value.extInfoData);
                }
                if (value.source == null) {
                    statement.bindNull(19);
                } else {
                    statement.bindString(19, value.source);
                }
                if (value.referrer == null) {
                    statement.bindNull(20);
                } else {
                    statement.bindString(20, value.referrer);
                }
            }

            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `DbDownloadInfo` (`task_key`,`url`,`file_dir`,`file_name`,`thread_count`,`part_support`,`state`,`content_length`,`content_type`,`error_code`,`error_reason`,`create_time`,`update_time`,`retry_count`,`download_duration`,`request_range_align`,`request_range_length`,`ext_info_data`,`download_source`,`referrer`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }
        };
        this.deleteAdapter = new EntityDeletionOrUpdateAdapter<DownloadInfoEntity>(__db) {
            @Override
            public void bind(final SupportSQLiteStatement statement, final DownloadInfoEntity value) {
                if (value.taskKey == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.taskKey);
                }
            }

            @Override
            public String createQuery() {
                return "DELETE FROM `DbDownloadInfo` WHERE `task_key` = ?";
            }
        };
        // Runs the same DELETE as the delete adapter but takes the key string directly, so callers
        // need no entity.
        this.deleteByKeyStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM DbDownloadInfo WHERE task_key = ?";
            }
        };
    }

    /**
     * Binds the key, then runs the DELETE in a transaction. A null key is bound as NULL, and since
     * task_key = NULL is never true in SQL, that call removes nothing.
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
        // The check comes after binding but before the transaction opens, so a call from the main
        // thread fails before anything is written.
        this.database.assertNotMainThread();
        this.database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            // The transaction is marked successful only after the delete returns. If the delete
            // throws, endTransaction rolls it back.
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            // Released in finally so that Room can reuse the statement even when the delete
            // throws.
            this.deleteByKeyStatement.release(_stmt);
        }
    }

    /**
     * Returns the first row whose task_key equals the argument, or null when no row matches. Each
     * column is copied into a new DownloadInfoEntity.
     */
    @Override
    public DownloadInfoEntity findByTaskKey(final String taskKey) {
        // The query object comes from Room's pool with one argument slot, and the finally block
        // below returns it to the pool.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM DbDownloadInfo WHERE task_key = ?", 1);
        if (taskKey == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, taskKey);
        }
        // Unlike the writes, the reads open no explicit transaction and make no main-thread check.
        this.database.assertNotSuspendingTransaction();
        // Runs the query without copying the cursor and without a cancellation signal. The cursor
        // is closed in finally.
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            // Columns are found by name, so their order under SELECT * does not matter. A missing
            // column throws instead of reading the wrong slot.
            final int _cursorIndexOfTaskKey = CursorUtil.getColumnIndexOrThrow(_cursor, "task_key");
            final int _cursorIndexOfDownloadUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
            final int _cursorIndexOfFileDir = CursorUtil.getColumnIndexOrThrow(_cursor, "file_dir");
            final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "file_name");
            final int _cursorIndexOfThreadCount = CursorUtil.getColumnIndexOrThrow(_cursor, "thread_count");
            final int _cursorIndexOfPartSupport = CursorUtil.getColumnIndexOrThrow(_cursor, "part_support");
            final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
            final int _cursorIndexOfContentLength = CursorUtil.getColumnIndexOrThrow(_cursor, "content_length");
            final int _cursorIndexOfContentType = CursorUtil.getColumnIndexOrThrow(_cursor, "content_type");
            final int _cursorIndexOfErrorCode = CursorUtil.getColumnIndexOrThrow(_cursor, "error_code");
            final int _cursorIndexOfErrorReason = CursorUtil.getColumnIndexOrThrow(_cursor, "error_reason");
            final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
            final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "update_time");
            final int _cursorIndexOfRetryCount = CursorUtil.getColumnIndexOrThrow(_cursor, "retry_count");
            final int _cursorIndexOfDownloadDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "download_duration");
            final int _cursorIndexOfRequestRangeAlign = CursorUtil.getColumnIndexOrThrow(_cursor, "request_range_align");
            final int _cursorIndexOfRequestRangeLength = CursorUtil.getColumnIndexOrThrow(_cursor, "request_range_length");
            final int _cursorIndexOfExtInfoData = CursorUtil.getColumnIndexOrThrow(_cursor, "ext_info_data");
            final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "download_source");
            final int _cursorIndexOfReferrer = CursorUtil.getColumnIndexOrThrow(_cursor, "referrer");
            final DownloadInfoEntity _result;
            // moveToFirst is false on an empty result, which yields null. If several rows match,
            // only the first one is used.
            if (_cursor.moveToFirst()) {
                final String _tmpTaskKey;
                if (_cursor.isNull(_cursorIndexOfTaskKey)) {
                    _tmpTaskKey = null;
                } else {
                    _tmpTaskKey = _cursor.getString(_cursorIndexOfTaskKey);
                }
                final DownloadUrl _tmpDownloadUrl;
                final String _tmp;
                if (_cursor.isNull(_cursorIndexOfDownloadUrl)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfDownloadUrl);
                }
                _tmpDownloadUrl = this.converter.toDownloadUrl(_tmp);
                final String _tmpFileDir;
                if (_cursor.isNull(_cursorIndexOfFileDir)) {
                    _tmpFileDir = null;
                } else {
                    _tmpFileDir = _cursor.getString(_cursorIndexOfFileDir);
                }
                final String _tmpFileName;
                if (_cursor.isNull(_cursorIndexOfFileName)) {
                    _tmpFileName = null;
                } else {
                    _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
                }
                final int _tmpThreadCount;
                // Numeric columns are read without the isNull check that the text columns get.
                _tmpThreadCount = _cursor.getInt(_cursorIndexOfThreadCount);
                final boolean _tmpPartSupport;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfPartSupport);
                // For example, a stored 1 gives true and a stored 0 gives false.
                _tmpPartSupport = _tmp_1 != 0;
                final String _tmpState;
                if (_cursor.isNull(_cursorIndexOfState)) {
                    _tmpState = null;
                } else {
                    _tmpState = _cursor.getString(_cursorIndexOfState);
                }
                final long _tmpContentLength;
                _tmpContentLength = _cursor.getLong(_cursorIndexOfContentLength);
                final String _tmpContentType;
                if (_cursor.isNull(_cursorIndexOfContentType)) {
                    _tmpContentType = null;
                } else {
                    _tmpContentType = _cursor.getString(_cursorIndexOfContentType);
                }
                final int _tmpErrorCode;
                _tmpErrorCode = _cursor.getInt(_cursorIndexOfErrorCode);
                final String _tmpErrorReason;
                if (_cursor.isNull(_cursorIndexOfErrorReason)) {
                    _tmpErrorReason = null;
                } else {
                    _tmpErrorReason = _cursor.getString(_cursorIndexOfErrorReason);
                }
                final long _tmpCreateTime;
                _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
                final long _tmpUpdateTime;
                _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
                final int _tmpRetryCount;
                _tmpRetryCount = _cursor.getInt(_cursorIndexOfRetryCount);
                final long _tmpDownloadDuration;
                _tmpDownloadDuration = _cursor.getLong(_cursorIndexOfDownloadDuration);
                final boolean _tmpRequestRangeAlign;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfRequestRangeAlign);
                _tmpRequestRangeAlign = _tmp_2 != 0;
                final long _tmpRequestRangeLength;
                _tmpRequestRangeLength = _cursor.getLong(_cursorIndexOfRequestRangeLength);
                final String _tmpExtInfoData;
                if (_cursor.isNull(_cursorIndexOfExtInfoData)) {
                    _tmpExtInfoData = null;
                } else {
                    _tmpExtInfoData = _cursor.getString(_cursorIndexOfExtInfoData);
                }
                final String _tmpSource;
                if (_cursor.isNull(_cursorIndexOfSource)) {
                    _tmpSource = null;
                } else {
                    _tmpSource = _cursor.getString(_cursorIndexOfSource);
                }
                final String _tmpReferrer;
                if (_cursor.isNull(_cursorIndexOfReferrer)) {
                    _tmpReferrer = null;
                } else {
                    _tmpReferrer = _cursor.getString(_cursorIndexOfReferrer);
                }
                // The arguments follow the entity constructor's order, which matches the column
                // order of the insert statement.
                _result = new DownloadInfoEntity(_tmpTaskKey,_tmpDownloadUrl,_tmpFileDir,_tmpFileName,_tmpThreadCount,_tmpPartSupport,_tmpState,_tmpContentLength,_tmpContentType,_tmpErrorCode,_tmpErrorReason,_tmpCreateTime,_tmpUpdateTime,_tmpRetryCount,_tmpDownloadDuration,_tmpRequestRangeAlign,_tmpRequestRangeLength,_tmpExtInfoData,_tmpSource,_tmpReferrer);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // The cursor is closed and the query released even when building the entity throws.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Matches each given value against the state column, not task_key, and returns every matching
     * row with the newest update_time first.
     */
    @Override
    public List<DownloadInfoEntity> findByTaskKeys(String... taskKeys) {
        final StringBuilder _stringBuilder = new StringBuilder();
        _stringBuilder.append("SELECT * FROM DbDownloadInfo WHERE state in (");
        // The array must not be null, because its length is read before anything else.
        final int _inputSize = taskKeys.length;
        int _argIndex;
        // Ends up equal to the number of values and sets the number of argument slots on the
        // pooled query.
        if (_inputSize != 0) {
            _argIndex = 0 + _inputSize;
        } else {
            _argIndex = 0;
        }
        // Writes one placeholder per value, separated by commas. For three values the SQL becomes
        // SELECT * FROM DbDownloadInfo WHERE state in (?,?,?) ORDER BY update_time DESC.
        for (int _i = 0; _i < _inputSize; ++_i) {
            _stringBuilder.append("?");
            _stringBuilder.append(_i < _inputSize - 1 ? "," : "");
        }
        _stringBuilder.append(") ORDER BY update_time DESC");
        final String _sql = _stringBuilder.toString();
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argIndex + 0);
        // Bind positions start at 1 and follow array order, so the first value fills the first
        // placeholder. A null element is bound as NULL.
        int _argIndex_1 = 1;
        for (final String _item : taskKeys) {
            if (_item == null) {
                _statement.bindNull(_argIndex_1);
            } else {
                _statement.bindString(_argIndex_1, _item);
            }
            _argIndex_1++;
        }
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            final int _cursorIndexOfTaskKey = CursorUtil.getColumnIndexOrThrow(_cursor, "task_key");
            final int _cursorIndexOfDownloadUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
            final int _cursorIndexOfFileDir = CursorUtil.getColumnIndexOrThrow(_cursor, "file_dir");
            final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "file_name");
            final int _cursorIndexOfThreadCount = CursorUtil.getColumnIndexOrThrow(_cursor, "thread_count");
            final int _cursorIndexOfPartSupport = CursorUtil.getColumnIndexOrThrow(_cursor, "part_support");
            final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
            final int _cursorIndexOfContentLength = CursorUtil.getColumnIndexOrThrow(_cursor, "content_length");
            final int _cursorIndexOfContentType = CursorUtil.getColumnIndexOrThrow(_cursor, "content_type");
            final int _cursorIndexOfErrorCode = CursorUtil.getColumnIndexOrThrow(_cursor, "error_code");
            final int _cursorIndexOfErrorReason = CursorUtil.getColumnIndexOrThrow(_cursor, "error_reason");
            final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
            final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "update_time");
            final int _cursorIndexOfRetryCount = CursorUtil.getColumnIndexOrThrow(_cursor, "retry_count");
            final int _cursorIndexOfDownloadDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "download_duration");
            final int _cursorIndexOfRequestRangeAlign = CursorUtil.getColumnIndexOrThrow(_cursor, "request_range_align");
            final int _cursorIndexOfRequestRangeLength = CursorUtil.getColumnIndexOrThrow(_cursor, "request_range_length");
            final int _cursorIndexOfExtInfoData = CursorUtil.getColumnIndexOrThrow(_cursor, "ext_info_data");
            final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "download_source");
            final int _cursorIndexOfReferrer = CursorUtil.getColumnIndexOrThrow(_cursor, "referrer");
            // Sized to the row count. An empty result gives an empty list, never null.
            final List<DownloadInfoEntity> _result = new ArrayList<DownloadInfoEntity>(_cursor.getCount());
            // Each row is built the same way as in findByTaskKey, including the url conversion and
            // the rule that any nonzero value is true.
            while (_cursor.moveToNext()) {
                final DownloadInfoEntity _item_1;
                final String _tmpTaskKey;
                if (_cursor.isNull(_cursorIndexOfTaskKey)) {
                    _tmpTaskKey = null;
                } else {
                    _tmpTaskKey = _cursor.getString(_cursorIndexOfTaskKey);
                }
                final DownloadUrl _tmpDownloadUrl;
                final String _tmp;
                if (_cursor.isNull(_cursorIndexOfDownloadUrl)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfDownloadUrl);
                }
                _tmpDownloadUrl = this.converter.toDownloadUrl(_tmp);
                final String _tmpFileDir;
                if (_cursor.isNull(_cursorIndexOfFileDir)) {
                    _tmpFileDir = null;
                } else {
                    _tmpFileDir = _cursor.getString(_cursorIndexOfFileDir);
                }
                final String _tmpFileName;
                if (_cursor.isNull(_cursorIndexOfFileName)) {
                    _tmpFileName = null;
                } else {
                    _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
                }
                final int _tmpThreadCount;
                _tmpThreadCount = _cursor.getInt(_cursorIndexOfThreadCount);
                final boolean _tmpPartSupport;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfPartSupport);
                _tmpPartSupport = _tmp_1 != 0;
                final String _tmpState;
                if (_cursor.isNull(_cursorIndexOfState)) {
                    _tmpState = null;
                } else {
                    _tmpState = _cursor.getString(_cursorIndexOfState);
                }
                final long _tmpContentLength;
                _tmpContentLength = _cursor.getLong(_cursorIndexOfContentLength);
                final String _tmpContentType;
                if (_cursor.isNull(_cursorIndexOfContentType)) {
                    _tmpContentType = null;
                } else {
                    _tmpContentType = _cursor.getString(_cursorIndexOfContentType);
                }
                final int _tmpErrorCode;
                _tmpErrorCode = _cursor.getInt(_cursorIndexOfErrorCode);
                final String _tmpErrorReason;
                if (_cursor.isNull(_cursorIndexOfErrorReason)) {
                    _tmpErrorReason = null;
                } else {
                    _tmpErrorReason = _cursor.getString(_cursorIndexOfErrorReason);
                }
                final long _tmpCreateTime;
                _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
                final long _tmpUpdateTime;
                _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
                final int _tmpRetryCount;
                _tmpRetryCount = _cursor.getInt(_cursorIndexOfRetryCount);
                final long _tmpDownloadDuration;
                _tmpDownloadDuration = _cursor.getLong(_cursorIndexOfDownloadDuration);
                final boolean _tmpRequestRangeAlign;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfRequestRangeAlign);
                _tmpRequestRangeAlign = _tmp_2 != 0;
                final long _tmpRequestRangeLength;
                _tmpRequestRangeLength = _cursor.getLong(_cursorIndexOfRequestRangeLength);
                final String _tmpExtInfoData;
                if (_cursor.isNull(_cursorIndexOfExtInfoData)) {
                    _tmpExtInfoData = null;
                } else {
                    _tmpExtInfoData = _cursor.getString(_cursorIndexOfExtInfoData);
                }
                final String _tmpSource;
                if (_cursor.isNull(_cursorIndexOfSource)) {
                    _tmpSource = null;
                } else {
                    _tmpSource = _cursor.getString(_cursorIndexOfSource);
                }
                final String _tmpReferrer;
                if (_cursor.isNull(_cursorIndexOfReferrer)) {
                    _tmpReferrer = null;
                } else {
                    _tmpReferrer = _cursor.getString(_cursorIndexOfReferrer);
                }
                _item_1 = new DownloadInfoEntity(_tmpTaskKey,_tmpDownloadUrl,_tmpFileDir,_tmpFileName,_tmpThreadCount,_tmpPartSupport,_tmpState,_tmpContentLength,_tmpContentType,_tmpErrorCode,_tmpErrorReason,_tmpCreateTime,_tmpUpdateTime,_tmpRetryCount,_tmpDownloadDuration,_tmpRequestRangeAlign,_tmpRequestRangeLength,_tmpExtInfoData,_tmpSource,_tmpReferrer);
                _result.add(_item_1);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Writes one entity through the INSERT OR REPLACE adapter inside its own transaction.
     */
    @Override
    public void insert(final DownloadInfoEntity info) {
        this.database.assertNotSuspendingTransaction();
        // Fails on the main thread before any transaction is opened.
        this.database.assertNotMainThread();
        this.database.beginTransaction();
        try {
            this.insertAdapter.insert(info);
            // Marked successful only after the insert returns. If binding or inserting throws,
            // endTransaction rolls the write back.
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Runs the same INSERT OR REPLACE as insert, so it creates the row when none exists and
     * rewrites every column, not only the changed ones.
     */
    @Override
    public void update(final DownloadInfoEntity info) {
        this.database.assertNotSuspendingTransaction();
        this.database.assertNotMainThread();
        this.database.beginTransaction();
        try {
            this.insertAdapter.insert(info);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }
}
