/*
 * Deletes every DbBtResumeData row with a given task key inside its own Room transaction, using
 * one shared compiled statement that is acquired, bound, run and released on each call.
 */
package app.download.db;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.atomic.AtomicBoolean;

public final class ResumeDataDeleter implements DownloadInfoDao {
    public final RoomDatabase database;
    public final SharedSQLiteStatement deleteStatement;

    public ResumeDataDeleter(RoomDatabase __db) {
        this.database = __db;
        new AtomicBoolean(false);
        this.deleteStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM DbBtResumeData WHERE task_key = ?";
            }
        };
    }

    @Override
    public void deleteByTaskKey(String taskKey) {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement acquire = this.deleteStatement.acquire();
        // A null key binds NULL, which `task_key = ?` never matches, so the call deletes nothing.
        if (taskKey == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, taskKey);
        }
        this.database.assertNotMainThread();
        this.database.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            // Marks the delete for commit; endTransaction without this mark rolls the delete back.
            this.database.setTransactionSuccessful();
        } catch (Throwable e) {
            this.database.endTransaction();
            // The statement is released on the failure path as well, before the throwable is
            // rethrown unchanged.
            this.deleteStatement.release(acquire);
            throw e;
        }
        this.database.endTransaction();
        this.deleteStatement.release(acquire);
    }
}
