/*
 * Helpers for tinting drawables and reading their tint across API levels, plus thin wrappers
 * around Outline path setters. Each method works only on the objects it is given and branches on
 * Build.VERSION.SDK_INT; no state is shared between calls.
 */
package app.layout2;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.ColorStateListDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;

public final class DrawableCompat {

    /**
     * A null drawable yields null. With a tint list, the wrapped and mutated drawable is returned,
     * so callers must use the return value rather than the argument they passed in.
     */
    public static Drawable wrapTint(Drawable drawable, ColorStateList tintList, PorterDuff.Mode tintMode) {
        boolean shouldMutateBeforeTint = Build.VERSION.SDK_INT < 23;

        if (drawable == null) {
            return null;
        }

        if (tintList != null) {
            drawable = androidx.core.graphics.drawable.DrawableCompat.wrap(drawable);
            // Mutating first gives this drawable its own state, so the tint does not spread to
            // other drawables loaded from the same resource.
            drawable = drawable.mutate();
            drawable.setTintList(tintList);

            // A null mode leaves the drawable's current tint mode in place.
            if (tintMode != null) {
                drawable.setTintMode(tintMode);
            }
        } else if (shouldMutateBeforeTint) {
            // Mutate drawable when not tinting
            drawable.mutate();
        }

        return drawable;
    }

    /**
     * A ColorDrawable of color c gives a list that returns c for every state. Any other drawable
     * gives null, except a ColorStateListDrawable on API 29 and above.
     */
    public static ColorStateList getTintList(Drawable drawable) {
        if (drawable instanceof ColorDrawable) {
            return ColorStateList.valueOf(((ColorDrawable) drawable).getColor());
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // On API 29+ we extract the ColorStateList directly from the Drawable
            if (drawable instanceof ColorStateListDrawable) {
                return ((ColorStateListDrawable) drawable).getColorStateList();
            }
        }
        return null;
    }

    public static void setTintColor(Drawable drawable, int tintColor) {
        // Only the exact value 0 clears the tint; a color such as 0x00FF0000, with zero alpha but
        // nonzero bits, still counts as provided and is applied.
        boolean colorProvided = tintColor != Color.TRANSPARENT;

        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP) {
            // On API 21 use a color filter with PorterDuff mode instead of tinting
            if (colorProvided) {
                drawable.setColorFilter(tintColor, android.graphics.PorterDuff.Mode.SRC_IN);
            } else {
                drawable.setColorFilter(null);
            }
        } else {
            if (colorProvided) {
                drawable.setTint(tintColor);
            } else {
                drawable.setTintList(null);
            }
        }
    }

    public static final class OutlineConvexApi {
        public static void setConvexPath(Outline outline, Path convexPath) {
            outline.setConvexPath(convexPath);
        }
    }

    public static final class OutlinePathApi {
        public static void setPath(Outline outline, Path path) {
            outline.setPath(path);
        }
    }
}
