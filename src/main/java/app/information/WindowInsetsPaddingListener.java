package app.information;

import android.view.View;

import app.view.walk.o0_2;
import app.view.walk.t_2;

public final class WindowInsetsPaddingListener implements t_2 {
    public static String concat(String first, String second) {
        return new StringBuilder(first).append(second).toString();
    }

    // Uses the top inset of inset type 1 as the view's top padding.
    @Override
    public o0_2 e(final View view, final o0_2 insetsCompat) {
        // The top padding is replaced rather than added to, so repeated inset passes never stack;
        // the other three sides are kept.
        int top = insetsCompat.a.f(1).b;
        view.setPadding(view.getPaddingLeft(), top, view.getPaddingRight(), view.getPaddingBottom());
        return insetsCompat;
    }
}
