/*
 * Supplies the SQL that deletes every readings row whose license_id equals the single bound
 * argument.
 */
package app.license;

public final class ReadingsDeleteStatement extends androidx.room.SharedSQLiteStatement {
  public ReadingsDeleteStatement(androidx.room.RoomDatabase roomDatabase) {
    super(roomDatabase);
  }

  @Override
  public final String createQuery() {
    String _query = "DELETE FROM readings WHERE license_id == ?";
    return _query;
  }
}
