/*
 * Geometry helpers over a ZXing BitMatrix. Two static functions derive new ResultPoints, while the
 * instance methods read the held image to test point bounds and to count bit changes along a
 * straight line. The constructor also builds a WhiteRectangleDetector on the same image and
 * propagates its NotFoundException, so no instance exists when the detector rejects the image.
 */
package app.geometry;

import com.google.zxing.ResultPoint;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.detector.WhiteRectangleDetector;

import com.google.zxing.NotFoundException;

public final class PointSampler {
    public final BitMatrix image;
    public final WhiteRectangleDetector sampler;

    public PointSampler(BitMatrix image) throws NotFoundException {
        this.image = image;
        this.sampler = new WhiteRectangleDetector(image);
    }

    /**
     * Moves the point one pixel further from (fromX, fromY) on each axis. A coordinate equal to
     * the reference is not below it, so it grows: (5, 10) from (10, 10) becomes (4, 11).
     */
    public static ResultPoint shiftOutward(ResultPoint point, float fromX, float fromY) {
        float x = point.getX();
        float y = point.getY();
        return new ResultPoint(x < fromX ? x - 1.0f : x + 1.0f, y < fromY ? y - 1.0f : y + 1.0f);
    }

    /**
     * Returns the point 1/(steps + 1) of the way from the first point to the second. For example,
     * (0, 0) to (10, 20) with steps 1 gives divisor 2 and (5, 10).
     */
    public static ResultPoint interpolate(ResultPoint aztecPoint, ResultPoint aztecPoint2, int steps) {
        float divisor = steps + 1;
        float x = aztecPoint.getX();
        float y = aztecPoint.getY();
        return new ResultPoint(x + ((aztecPoint2.getX() - x) / divisor), y + ((aztecPoint2.getY() - y) / divisor));
    }

    /**
     * x may be 0, but y must be strictly above 0. The upper limits are image width - 1 and image height -
     * 1, inclusive.
     */
    public final boolean isInside(ResultPoint aztecPoint) {
        float x = aztecPoint.getX();
        if (x >= 0.0f) {
            BitMatrix bitMatrix = this.image;
            if (x <= bitMatrix.getWidth() - 1) {
                float y = aztecPoint.getY();
                if (y > 0.0f && y <= bitMatrix.getHeight() - 1) {
                    return true;
                }
            }
        }
        return false;
    }

    // Walks the line between the two points (Bresenham) and counts the colour changes along it.
    public final int countTransitions(ResultPoint aztecPoint, ResultPoint aztecPoint2) {
        int fromX = (int) aztecPoint.getX();
        int fromY = (int) aztecPoint.getY();
        int toX = (int) aztecPoint2.getX();
        BitMatrix bitMatrix = this.image;
        // Only the end row is clamped to the image height; the end column is used as given.
        int toY = Math.min(bitMatrix.getHeight() - 1, (int) aztecPoint2.getY());
        boolean steep = Math.abs(toY - fromY) > Math.abs(toX - fromX);
        if (steep) {
            int swap = fromX;
            fromX = fromY;
            fromY = swap;
            swap = toX;
            toX = toY;
            toY = swap;
        }
        int dx = Math.abs(toX - fromX);
        int dy = Math.abs(toY - fromY);
        // The error starts at minus half of dx. Each iteration adds dy, and once the error is
        // positive it advances y and subtracts dx.
        int error = (-dx) / 2;
        int yStep = fromY < toY ? 1 : -1;
        int xStep = fromX < toX ? 1 : -1;
        int y = fromY;
        // The start pixel sets the reference colour, so the first iteration compares it with
        // itself and counts no change there.
        boolean color = steep ? bitMatrix.get(fromY, fromX) : bitMatrix.get(fromX, fromY);
        int transitions = 0;
        // The pixel at toX is never sampled. For example, a horizontal run from x 0 to 4 over
        // unset, unset, set, set, unset samples x 0 to 3 and returns 1.
        while (fromX != toX) {
            boolean pixel = steep ? bitMatrix.get(y, fromX) : bitMatrix.get(fromX, y);
            if (pixel != color) {
                transitions++;
                color = pixel;
            }
            error += dy;
            if (error > 0) {
                if (y == toY) {
                    break;
                }
                y += yStep;
                error -= dx;
            }
            fromX += xStep;
        }
        return transitions;
    }
}
