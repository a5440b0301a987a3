package app.license;

import Y0.l_2;
import Y0.u_2;

public final class DeletePasswordByLicenseQuery extends u_2 {
    @Override
    public final String b() {
        // A null argument deletes nothing, because `== NULL` never matches.
        return "DELETE FROM passwords WHERE license_id == ?";
    }

    public DeletePasswordByLicenseQuery(l_2 roomDatabase) {
        super(roomDatabase);
    }
}
