package app.bookdetails;

import android.view.View;

import app.view.walk.o0_2;
import app.view.walk.t_2;

/**
 * Left, right and bottom padding are kept, and the insets are returned as received.
 */
public final class WindowInsetsListener implements t_2 {
    @Override
    public final o0_2 e(View view, o0_2 insetsCompat) {
        // Pad the top of the view by the status bar inset
        int top = insetsCompat.a.f(1).b;
        view.setPadding(view.getPaddingLeft(), top, view.getPaddingRight(), view.getPaddingBottom());
        return insetsCompat;
    }
}
