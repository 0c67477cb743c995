package app.migration;

import androidx.room.migration.Migration;

/**
 * Moves the schema from version 1 to 2.
 */
public final class AddPriorityColumnMigration extends Migration {
    public AddPriorityColumnMigration() {
        super(1, 2);
    }

    @Override
    public void a(i2.a_2 database) {
        // NOT NULL needs the default so existing rows get priority 0.
        database.h("ALTER TABLE LocalCache ADD COLUMN 'priority' INTEGER NOT NULL DEFAULT 0");
    }
}
