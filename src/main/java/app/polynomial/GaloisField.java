/*
 * Arithmetic on integers modulo 929 using exponent and logarithm tables of powers of 3; Polynomial
 * uses one shared instance for coefficient math and for its zero and one constants.
 */
package app.polynomial;

public final class GaloisField {
    public static final GaloisField DEFAULT = new GaloisField();
    public final int[] expTable = new int[929];
    public final int[] logTable = new int[929];
    public final Polynomial zero;
    public final Polynomial one;

    public GaloisField() {

        int value = 1;

        for(int i = 0; i < 929; ++i) {
            this.expTable[i] = value;
            value = value * 3 % 929;
        }

        int i;
        // Covers indices 0 to 927 only; logTable maps each power reached back to its exponent.
        for(i = 0; i < 928; ++i) {
            this.logTable[this.expTable[i]] = i;
        }

        this.zero = new Polynomial(this, new int[]{0});
        this.one = new Polynomial(this, new int[]{1});

    }

    public final int add(int a, int b) {
        return (a + b) % 929;
    }

    public final int multiply(int a, int b) {
        if (a != 0 && b != 0) {
            int[] array = this.logTable;
            int logSum = array[a] + array[b];
            // Logs add modulo 928; a zero operand has no logarithm, hence the zero branch.
            logSum %= 928;
            return this.expTable[logSum];
        } else {
            return 0;
        }
    }

    public final int inverse(int a) {
        if (a == 0) {
            throw new ArithmeticException();
        } else {
            int index = 928 - this.logTable[a];
            return this.expTable[index];
        }
    }
}
