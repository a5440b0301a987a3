package app.license;

import Y0.e_2;
import Y0.l_2;
import c1.f_2;
import app.license2.Password;

/**
 * Binds a Password to an INSERT OR REPLACE. A row that conflicts on a constraint is replaced
 * rather than raising an error.
 */
public final class PasswordInsertAdapter extends e_2 {
    @Override
    public final String b() {
        return "INSERT OR REPLACE INTO `passwords` (`license_id`,`algorithm`,`salt`) VALUES (?,?,?)";
    }

    public PasswordInsertAdapter(l_2 roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public final void d(f_2 supportSQLiteStatement, Object obj) {
        Password password = (Password) obj;
        String str2 = password.licenseId;
        if (str2 == null) {
            supportSQLiteStatement.h0(1);
        } else {
            supportSQLiteStatement.q(1, str2);
        }
        String str3 = password.algorithm;
        if (str3 == null) {
            supportSQLiteStatement.h0(2);
        } else {
            supportSQLiteStatement.q(2, str3);
        }
        String str4 = password.salt;
        if (str4 == null) {
            supportSQLiteStatement.h0(3);
        } else {
            supportSQLiteStatement.q(3, str4);
        }
    }
}
