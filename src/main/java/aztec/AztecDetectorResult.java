package aztec;

import C7.b_2;
import y7.k_2;

/**
 * Holds one Aztec detection as given to the constructor. Fields are final, but the points array's
 * contents can still be changed.
 */
public final class AztecDetectorResult {
    public final b_2 matrix;
    public final k_2[] points;
    public final boolean compact;
    public final int layers;
    public final int dataBlocks;

    public AztecDetectorResult(b_2 matrix, k_2[] points, boolean compact, int layers, int dataBlocks) {
        this.matrix = matrix;
        this.points = points;
        this.compact = compact;
        this.layers = layers;
        this.dataBlocks = dataBlocks;
    }
}
