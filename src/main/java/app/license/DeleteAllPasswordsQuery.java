package app.license;

import Y0.l_2;
import Y0.u_2;

public final class DeleteAllPasswordsQuery extends u_2 {
    @Override
    public final String b() {
        // Takes no arguments and removes every row from passwords.
        return "DELETE FROM passwords";
    }

    public DeleteAllPasswordsQuery(l_2 roomDatabase) {
        super(roomDatabase);
    }
}
