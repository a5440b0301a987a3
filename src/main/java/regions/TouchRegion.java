package regions;

import android.graphics.Point;
import android.graphics.Rect;

/**
 * A rectangular region with a label, two int values and a set of points.
 */
public interface TouchRegion {
    int getZoneId();
    int getPageIndex();
    String getLabel();
    /**
     * Rect and Point hold int coordinates, so bounds and hotspots have no fractional positions.
     */
    Rect getBounds();
    Point[] getHotspots();
}
