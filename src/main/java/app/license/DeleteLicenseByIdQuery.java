package app.license;

public final class DeleteLicenseByIdQuery extends Y0.u_2 {
   public DeleteLicenseByIdQuery(Y0.l_2 db) {
      super(db);
   }

   @Override
   public final String b() {
      // In SQLite, == means the same as =, and a NULL argument matches no row.
      return "DELETE FROM licenses WHERE license_id == ?";
   }
}
