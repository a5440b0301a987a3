package app.license;

public final class DeleteExpiredLicensesQuery extends Y0.u_2 {
   public DeleteExpiredLicensesQuery(Y0.l_2 db) {
      super(db);
   }

   @Override
   public final String b() {
      // The bound is inclusive: a row whose expire_date equals the argument is deleted too.
      return "DELETE FROM licenses WHERE expire_date <= ?";
   }
}
