/*
 * Copies one system-bar inset into a view's padding, picked by the type given at construction.
 * Type 0 sets the top padding from the status bars, and any other value sets the bottom padding
 * from the navigation bars. The other three paddings are kept, and the same insets object is
 * returned.
 */
package settings;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

public final class PaddingInsetsListener implements OnApplyWindowInsetsListener {
    public final int type;

    public PaddingInsetsListener(int type) {
        this.type = type;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsets) {
        switch (this.type) {
            case 0:
                int top = windowInsets.getInsets(WindowInsetsCompat.Type.statusBars()).top;
                // The padding is replaced, not added to, so repeated inset passes do not pile up
                // extra space.
                view.setPadding(view.getPaddingLeft(), top, view.getPaddingRight(), view.getPaddingBottom());
                return windowInsets;
            default:
                int bottom = windowInsets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom;
                view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), bottom);
                return windowInsets;
        }
    }
}
