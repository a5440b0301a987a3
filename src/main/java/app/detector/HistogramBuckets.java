package app.detector;

import com.google.zxing.oned.OneDReader;

/**
 * Two 4-slot count arrays, one for each half of the 8-bucket histogram.
 */
public abstract class HistogramBuckets extends OneDReader {
    public final int[] quarterCounts = new int[4];
    public final int[] histogram = new int[8];
    public final float[] scores = new float[4];
    public final float[] weights = new float[4];
    public final int[] lowCounts = new int[histogram.length / 2];
    public final int[] highCounts = new int[histogram.length / 2];

    /**
     * Scans only the first counts.length scores, so scores must be at least that long. On ties,
     * the lowest index wins.
     */
    public static void decrementMinIndex(float[] scores, int[] counts) {
        // Find index of smallest score and decrement its count.
        int lowIndex = 0;
        float lowScore = scores[lowIndex];
        for (int i = 1; i < counts.length; i++) {
            float score = scores[i];
            if (score < lowScore) {
                lowScore = score;
                lowIndex = i;
            }
        }
        counts[lowIndex]--;
    }

    /**
     * Same scan as decrementMinIndex with the comparison reversed. Ties again go to the lowest
     * index.
     */
    public static void incrementMaxIndex(float[] scores, int[] counts) {
        // Find index of largest score and increment its count.
        int highIndex = 0;
        float highScore = scores[highIndex];
        for (int i = 1; i < counts.length; i++) {
            float score = scores[i];
            if (score > highScore) {
                highScore = score;
                highIndex = i;
            }
        }
        counts[highIndex]++;
    }

    /**
     * Returns true if the first two values make up the expected share of the total
     * and the largest value is less than ten times the smallest one.
     *
     * @param counts 4 values histogram.
     * @return true if the share and the spread are acceptable, else false.
     */
    public static boolean isValidRatio(int[] counts) {
        int popLow = counts[0] + counts[1];
        int popHigh = counts[2] + counts[3];
        int s_PopHigh = popLow + popHigh;
        // All-zero counts give 0/0, which is NaN in float. Every comparison with NaN is false, so
        // the method returns false.
        float ratio = (float) popLow / s_PopHigh;
        if (ratio >= 0.7916667f && ratio <= 0.89285713f) {
            int min = Integer.MAX_VALUE;
            int max = Integer.MIN_VALUE;
            for (int value : counts) {
                if (value > max) {
                    max = value;
                }
                if (value < min) {
                    min = value;
                }
            }
            // A zero minimum makes this false. Example: {5,5,1,1} gives 10/12 = 0.833, which is in
            // range, and 5 < 10, so the result is true.
            return max < min * 10;
        }
        return false;
    }
}
