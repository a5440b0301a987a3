/*
 * Polynomials over the modulo-929 GaloisField, stored highest degree first with leading zeros
 * trimmed, so the zero polynomial is exactly {0}. Add, subtract, multiplyPoly and scale build a
 * new Polynomial through the trimming constructor, except for shortcuts that return this, other or
 * field.zero, and evaluateAt uses Horner's rule. Operands must share one GaloisField, else
 * IllegalArgumentException is thrown.
 */
package app.polynomial;

public final class Polynomial {

    public final GaloisField field;
    public final int[] coefficients;

    /**
     * Strips leading zeros. Example: {0,0,5,7} becomes {5,7} (5x + 7, degree 1) and {0,0} becomes
     * {0}; an array with no leading zero is kept as passed, not copied.
     */
    public Polynomial(GaloisField field, int[] coefficients) {
        if (coefficients.length == 0) {
            throw new IllegalArgumentException();
        }
        this.field = field;
        int coefficientsLength = coefficients.length;
        if (coefficientsLength > 1 && coefficients[0] == 0) {
            int firstNonZero;
            for(firstNonZero = 1; firstNonZero < coefficientsLength && coefficients[firstNonZero] == 0; ++firstNonZero) {
            }

            if (firstNonZero == coefficientsLength) {
                this.coefficients = new int[]{0};
            } else {
                this.coefficients = new int[coefficientsLength - firstNonZero];
                System.arraycopy(coefficients, firstNonZero, this.coefficients, 0, this.coefficients.length);
            }
        } else {
            this.coefficients = coefficients;
        }
    }

    /**
     * The index counts from the constant term: for {5,7}, coefficient(0) is 7 and coefficient(1)
     * is 5; an index above degree() throws ArrayIndexOutOfBoundsException.
     */
    public final int coefficient(int index) {
        return this.coefficients[this.coefficients.length - 1 - index];
    }

    public final int degree() {
        return this.coefficients.length - 1;
    }

    /**
     * Checking only the leading entry suffices because the constructor leaves a zero first only
     * for {0}.
     */
    public final boolean isZero() {
        return this.coefficients[0] == 0;
    }

    public final Polynomial multiplyPoly(Polynomial other) {
        GaloisField field =  other.field;
        GaloisField currentField =  this.field;
        // Fields are compared with equals, which GaloisField does not override, so both operands
        // must hold the same instance, such as DEFAULT.
        if (!currentField.equals(field)) {
            throw new IllegalArgumentException("ModulusPolys do not have same ModulusGF field");
        } else if (!this.isZero() && !other.isZero()) {
            int[] aCoefficients = this.coefficients;
            int aLength = aCoefficients.length;
            int[] bCoefficients = other.coefficients;
            int bLength = bCoefficients.length;
            // Schoolbook convolution: term i of this times term j of other lands in slot i + j.
            // Example: {1,2} times {1,3} gives {1, 2+3, 6} = {1,5,6}.
            int[] product = new int[aLength + bLength - 1];

            for (int i = 0; i < aLength; i++) {
                int aCoeff = aCoefficients[i];

                for (int j = 0; j < bLength; j++) {
                    product[i + j] = this.field.add(product[i + j], this.field.multiply(aCoeff, bCoefficients[j]));
                }
            }

            return new Polynomial(field, product);
        } else {
            return field.zero;
        }
    }

    public final Polynomial subtract(Polynomial other) {

        GaloisField oField = other.field;
        GaloisField currentField = this.field;
        if (!currentField.equals(oField)) {
            throw new IllegalArgumentException("ModulusPolys do not have same ModulusGF field");
        } else if (other.isZero()) {
            return this;
        } else {
            int[] oCoefficients = other.coefficients;
            int oLength = oCoefficients.length;
            // Negates modulo 929: 5 becomes 924, and 0 stays 0 thanks to the final % 929, so
            // adding the result gives the difference.
            int[] negative = new int[oLength];

            for (int i = 0; i < oLength; i++) {

                int coeff = oCoefficients[i];

                negative[i] = (929 - coeff) % 929;
            }

            Polynomial negativePoly = new Polynomial(other.field, negative);

            return this.add(negativePoly);

        }
    }

    public final Polynomial add(Polynomial other) {

        GaloisField field = other.field;
        GaloisField currentField = this.field;

        if (!currentField.equals(field)) {
            throw new IllegalArgumentException("ModulusPolys do not have same ModulusGF field");
        } else if (this.isZero()) {
            return other;
        } else if (other.isZero()) {
            return this;
        } else {
            int[] smallerCoefficients = this.coefficients;
            int[] largerCoefficients = other.coefficients;

            if (smallerCoefficients.length > largerCoefficients.length) {
                int[] temp = smallerCoefficients;
                smallerCoefficients = largerCoefficients;
                largerCoefficients = temp;
            }

            int[] sumDiff = new int[largerCoefficients.length];
            // The shorter array is aligned to the constant end, and its missing high terms are
            // copied from the longer one. Example: {1,2,3} + {4,5} gives lengthDiff 1 and {1,6,8};
            // leading terms that cancel are trimmed by the constructor.
            int lengthDiff = largerCoefficients.length - smallerCoefficients.length;
            System.arraycopy(largerCoefficients, 0, sumDiff, 0, lengthDiff);

            for(int i = lengthDiff; i < largerCoefficients.length; ++i) {

                int sField = smallerCoefficients[i - lengthDiff];
                int lField = largerCoefficients[i];

                sumDiff[i] = field.add(sField,lField);
            }

            return new Polynomial(field, sumDiff);
        }
    }

    public final Polynomial scale(int scalar) {

        GaloisField field = this.field;

        // Scalar 0 yields the shared field.zero and scalar 1 returns this itself, so callers may
        // receive a shared object.
        if (scalar == 0) {

            return field.zero;

        } else if (scalar == 1) {

            return this;

        } else {

            int size = this.coefficients.length;
            int[] product = new int[size];

            for(int i = 0; i < size; ++i) {

                int coefficient = this.coefficients[i];
                product[i] = field.multiply(coefficient, scalar);
            }

            return new Polynomial(field, product);
        }
    }

    public final int evaluateAt(int a) {

        int result;

        // At 0 only the constant term survives; at 1 the value is the sum of all coefficients.
        if (a == 0) {
            result = this.coefficient(0);

            return result;
        } else {

            GaloisField field = this.field;
            int size;

            int[] coefficients;

            if (a == 1) {

                result = 0;
                coefficients = this.coefficients;
                size = coefficients.length;

                for(int i = 0; i < size; ++i) {
                    int coefficient = coefficients[i];
                    result = field.add(result, coefficient);
                }

                return result;
            } else {


                // Horner's rule from the leading coefficient: for {2,3} at a = 4, result starts at
                // 2 and becomes 4*2 + 3 = 11.
                result = this.coefficients[0];
                coefficients = this.coefficients;
                size = coefficients.length;

                for(int i = 1; i < size; ++i) {
                    int splusA = field.multiply(a, result);
                    int coefficient = coefficients[i];
                    result = field.add(splusA, coefficient);
                }

                return result;
            }
        }
    }

    @Override
    public final String toString() {

        // The initial capacity is only a size hint; degree 0 gives capacity 0 and the builder
        // grows as needed.
        StringBuilder result = new StringBuilder(8 * this.degree());

        int degree;

        int coefficient;

        for(degree = this.degree(); degree >= 0; --degree) {

            coefficient = this.coefficient(degree);

            if (coefficient != 0) {

                if (coefficient < 0) {

                    result.append(" - ");

                    coefficient = -coefficient;

                } else if (result.length() > 0) {

                    result.append(" + ");
                }

                // Coefficient 1 is omitted except on the constant term, and zero terms are
                // skipped, so {1,0,3} prints as x^2 + 3.
                if (degree == 0 || coefficient != 1) {

                    result.append(coefficient);
                }

                if (degree != 0) {
                    if (degree == 1) {
                        result.append('x');
                    } else {
                        result.append("x^");
                        result.append(degree);
                    }
                }
            }
        }

        return result.toString();
    }
}
