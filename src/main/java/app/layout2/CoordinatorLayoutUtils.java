/*
 * Passes styleable attribute data straight to the layout's saveAttributeDataForStyleable, always
 * with the fixed constant as the default style attribute and 0 as the default style resource.
 */
package app.layout2;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public final class CoordinatorLayoutUtils {

    public static void saveAttributes(CoordinatorLayout layout, Context context, int[] attrs, AttributeSet attributeSet, TypedArray tintResource) {
        layout.saveAttributeDataForStyleable(context, attrs, attributeSet, tintResource, 2130968937, 0);
    }
 }
