/*
 * A Room migration from schema version 1 to 2 that adds a non-null integer priority column to
 * LocalCache, filling existing rows with 0.
 */
package app.migration;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class AddPriorityColumnMigration extends Migration {
    public AddPriorityColumnMigration() {
        super(1, 2);
    }

    @Override
    public void migrate(SupportSQLiteDatabase database) {
        database.execSQL("ALTER TABLE LocalCache ADD COLUMN 'priority' INTEGER NOT NULL DEFAULT 0");
    }
}
