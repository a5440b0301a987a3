/*
 * Binds a Password's license_id, algorithm and salt to the three slots of an INSERT OR REPLACE
 * into passwords for Room's insertion adapter.
 */
package app.license;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;
import app.license2.Password;

public final class PasswordInsertAdapter extends EntityInsertionAdapter {
    @Override
    public final String createQuery() {
        // On a uniqueness conflict, OR REPLACE deletes the existing row and writes the new one
        // instead of failing.
        return "INSERT OR REPLACE INTO `passwords` (`license_id`,`algorithm`,`salt`) VALUES (?,?,?)";
    }

    public PasswordInsertAdapter(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, Object obj) {
        Password password = (Password) obj;
        String str2 = password.getLicenseId();
        if (str2 == null) {
            supportSQLiteStatement.bindNull(1);
        } else {
            supportSQLiteStatement.bindString(1, str2);
        }
        String str3 = password.getAlgorithm();
        if (str3 == null) {
            supportSQLiteStatement.bindNull(2);
        } else {
            supportSQLiteStatement.bindString(2, str3);
        }
        String str4 = password.getSalt();
        if (str4 == null) {
            supportSQLiteStatement.bindNull(3);
        } else {
            supportSQLiteStatement.bindString(3, str4);
        }
    }
}
