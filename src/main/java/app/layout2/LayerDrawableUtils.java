package app.layout2;

import android.graphics.drawable.LayerDrawable;

public final class LayerDrawableUtils {
    private static final int LAYER_INDEX = 1;

    /**
     * Resizes the layer at index 1 to the requested dimensions.
     */
    public static void setLayerSize(LayerDrawable drawable, int width, int height) {
        // Index 1 is the second layer, so the drawable needs at least two layers.
        drawable.setLayerSize(LAYER_INDEX, width, height);
    }
}
