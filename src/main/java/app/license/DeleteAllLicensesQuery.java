package app.license;

public final class DeleteAllLicensesQuery extends Y0.u_2 {
   public DeleteAllLicensesQuery(Y0.l_2 db) {
      super(db);
   }

   @Override
   public final String b() {
      // Empties the whole table and takes no bound argument.
      return "DELETE FROM licenses";
   }
}
