/*
 * Applies the status bar height as the view's top padding whenever insets are dispatched, and
 * keeps the other three paddings.
 */
package app.bookdetails;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

public final class WindowInsetsListener implements OnApplyWindowInsetsListener {
    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insetsCompat) {
        // Pad the top of the view by the status bar inset
        int top = insetsCompat.getInsets(WindowInsetsCompat.Type.statusBars()).top;
        // The top padding is replaced rather than added to, so repeated dispatches do not stack.
        view.setPadding(view.getPaddingLeft(), top, view.getPaddingRight(), view.getPaddingBottom());
        // The insets are returned unconsumed, so child views still receive them.
        return insetsCompat;
    }
}
