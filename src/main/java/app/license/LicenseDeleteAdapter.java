package app.license;

import app.license2.License;

public final class LicenseDeleteAdapter extends Y0.d_2 {
   public LicenseDeleteAdapter(Y0.l_2 database) {
      super(database);
   }

   @Override
   public final String b() {
      return "DELETE FROM `licenses` WHERE `license_id` = ?";
   }

   // binds the license id: h0 binds NULL, q a string
   @Override
   public final void d(c1.f_2 statement, Object entity) {
      License value = (License) entity;
      // A null id binds NULL, and license_id = NULL matches no row, so nothing is deleted.
      if (value.licenseId == null) {
         statement.h0(1);
      } else {
         statement.q(1, value.licenseId);
      }

   }
}
