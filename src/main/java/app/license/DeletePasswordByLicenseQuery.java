/*
 * Gives Room's shared statement holder a passwords delete with one slot, which the caller binds to
 * the license_id of the rows to remove.
 */
package app.license;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeletePasswordByLicenseQuery extends SharedSQLiteStatement {
    @Override
    public final String createQuery() {
        return "DELETE FROM passwords WHERE license_id == ?";
    }

    public DeletePasswordByLicenseQuery(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }
}
