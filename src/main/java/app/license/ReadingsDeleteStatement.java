package app.license;

public final class ReadingsDeleteStatement extends Y0.u_2 {
  public ReadingsDeleteStatement(Y0.l_2 roomDatabase) {
    super(roomDatabase);
  }

  @Override
  public final String b() {
    // == is SQLite equality. The single ? placeholder takes the license id.
    String _query = "DELETE FROM readings WHERE license_id == ?";
    return _query;
  }
}
