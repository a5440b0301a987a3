package app.geometry;

import C7.b_2;
import D7.a_2;

import com.google.zxing.NotFoundException;

import y7.k_2;

public final class PointSampler {
    public final b_2 image;
    public final a_2 sampler;

    public PointSampler(b_2 image) throws NotFoundException {
        this.image = image;
        this.sampler = new a_2(image);
    }

    /**
     * Moves each coordinate one unit away from (fromX, fromY). A coordinate equal to the reference
     * moves +1. Example: (5,5) from (10,2) gives (4,6).
     */
    public static k_2 shiftOutward(k_2 point, float fromX, float fromY) {
        float x = point.a;
        float y = point.b;
        return new k_2(x < fromX ? x - 1.0f : x + 1.0f, y < fromY ? y - 1.0f : y + 1.0f);
    }

    /**
     * Steps one (steps + 1)th of the way toward the second point. Example: (0,0) to (10,4) with
     * steps 1 gives the midpoint (5,2). Steps 0 gives the second point itself.
     */
    public static k_2 interpolate(k_2 aztecPoint, k_2 aztecPoint2, int steps) {
        float divisor = steps + 1;
        float x = aztecPoint.a;
        float y = aztecPoint.b;
        return new k_2(x + ((aztecPoint2.a - x) / divisor), y + ((aztecPoint2.b - y) / divisor));
    }

    /**
     * x may be 0, but y must be strictly above 0. The upper limits are image.a - 1 and image.b -
     * 1, inclusive.
     */
    public final boolean isInside(k_2 aztecPoint) {
        float x = aztecPoint.a;
        if (x >= 0.0f) {
            b_2 bitMatrix = this.image;
            if (x <= bitMatrix.a - 1) {
                float y = aztecPoint.b;
                if (y > 0.0f && y <= bitMatrix.b - 1) {
                    return true;
                }
            }
        }
        return false;
    }

    // Walks the line between the two points (Bresenham) and counts the colour changes along it.
    public final int countTransitions(k_2 aztecPoint, k_2 aztecPoint2) {
        int fromX = (int) aztecPoint.a;
        int fromY = (int) aztecPoint.b;
        int toX = (int) aztecPoint2.a;
        b_2 bitMatrix = this.image;
        // Only the end y is clamped to image.b - 1. The start point and the end x are used as
        // given.
        int toY = Math.min(bitMatrix.b - 1, (int) aztecPoint2.b);
        // For steep lines the axes are swapped, so the loop always advances one pixel along the
        // longer axis.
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
        // Starting at -dx/2 makes the minor coordinate step at the halfway point of each run.
        int error = (-dx) / 2;
        int yStep = fromY < toY ? 1 : -1;
        int xStep = fromX < toX ? 1 : -1;
        int y = fromY;
        // The first loop pass reads this same pixel, so the start never counts as a transition.
        // The end pixel is never sampled.
        boolean color = steep ? bitMatrix.b(fromY, fromX) : bitMatrix.b(fromX, fromY);
        int transitions = 0;
        while (fromX != toX) {
            boolean pixel = steep ? bitMatrix.b(y, fromX) : bitMatrix.b(fromX, y);
            if (pixel != color) {
                transitions++;
                color = pixel;
            }
            error += dy;
            if (error > 0) {
                // Stops early once y has reached its target row.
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
