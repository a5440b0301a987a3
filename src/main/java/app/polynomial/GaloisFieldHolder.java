/*
 * Gives access to the shared GaloisField.DEFAULT instance, not a new field.
 */
package app.polynomial;

public final class GaloisFieldHolder {
    public final GaloisField field = GaloisField.DEFAULT;
}
