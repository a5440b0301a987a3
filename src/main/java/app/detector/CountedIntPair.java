/*
 * Extends IntPair with a mutable hit counter and the scan-line group it came from.
 */
package app.detector;

public final class CountedIntPair extends IntPair {
    public int hits;
    public final ScanLineGroup group;
    public CountedIntPair(int startX, int endX, ScanLineGroup group) {
        super(startX, endX);
        this.group = group;
    }
}
