/*
 * Immutable holder for one Aztec detection: the sampled bit matrix, its result points, whether the
 * symbol is compact, and its layer and data block counts.
 */
package aztec;

import com.google.zxing.ResultPoint;
import com.google.zxing.common.BitMatrix;

public final class AztecDetectorResult {
    public final BitMatrix matrix;
    public final ResultPoint[] points;
    public final boolean compact;
    public final int layers;
    public final int dataBlocks;

    public AztecDetectorResult(BitMatrix matrix, ResultPoint[] points, boolean compact, int layers, int dataBlocks) {
        this.matrix = matrix;
        this.points = points;
        this.compact = compact;
        this.layers = layers;
        this.dataBlocks = dataBlocks;
    }
}
