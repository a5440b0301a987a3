/*
 * Records one scan-line group, whose index alone decides equality and hashing. It keeps the counts
 * array by reference and holds two ResultPoints at startX and endX on row y.
 */
package app.detector;

import com.google.zxing.ResultPoint;

public final class ScanLineGroup {
    public final int[] counts;
    public final ResultPoint[] centers;
    public final int index;
    public ScanLineGroup(int index, int startX, int endX, int y, int[] counts) {
        this.index = index;
        this.counts = counts;
        centers = new ResultPoint[]{new ResultPoint(startX, y), new ResultPoint(endX, y)};
    }
    @Override public final boolean equals(Object other) {
        return other instanceof ScanLineGroup && index == ((ScanLineGroup) other).index;
    }
    @Override public final int hashCode() {
        return index;
    }
}
