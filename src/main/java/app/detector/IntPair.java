/*
 * Holds two immutable ints with value equality: equals accepts any IntPair subclass and compares
 * only major and minor.
 */
package app.detector;

public class IntPair {
    public final int major, minor;

    public IntPair(int major, int minor) {
        this.major = major;
        this.minor = minor;
    }

    @Override
    public final boolean equals(Object other) {
        if (!(other instanceof IntPair)) return false;
        IntPair pair = (IntPair) other;
        return major == pair.major && minor == pair.minor;
    }

    @Override
    public final int hashCode() {
        // XOR hash: swapped pairs such as 2,5 and 5,2 collide but stay unequal.
        return major ^ minor;
    }

    @Override
    public final String toString() {
        return major + "(" + minor + ")";
    }
}
