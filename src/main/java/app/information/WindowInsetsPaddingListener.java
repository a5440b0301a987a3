/*
 * Applies the top system inset as a view's top padding while keeping its other padding, and also
 * provides a static helper that joins two strings.
 */
package app.information;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

public final class WindowInsetsPaddingListener implements OnApplyWindowInsetsListener {
    /**
     * Joins the two strings in order; for example, "ab" and "cd" give "abcd".
     */
    public static String concat(String first, String second) {
        return new StringBuilder(first).append(second).toString();
    }

    // Uses the top inset of inset type 1 as the view's top padding.
    @Override
    public WindowInsetsCompat onApplyWindowInsets(final View view, final WindowInsetsCompat insetsCompat) {
        int top = insetsCompat.getInsets(1).top;
        view.setPadding(view.getPaddingLeft(), top, view.getPaddingRight(), view.getPaddingBottom());
        // The insets are returned as received rather than consumed.
        return insetsCompat;
    }
}
