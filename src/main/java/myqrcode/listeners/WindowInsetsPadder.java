/*
 * Holds two static helpers and an insets listener. One helper forwards a bind call with its
 * arguments reordered, and the other appends four values to a builder. The listener turns the
 * status bar's top inset into a view's top padding.
 */
package myqrcode.listeners;

import android.view.View;

import app.view.walk.MainActivityBinding;
import app.view.walk.MemberBooksAdapter;

import content.ContentListener;

import events.InsetsCallbacks;
import events.ViewHelper;

public final class WindowInsetsPadder implements MainActivityBinding, InsetsCallbacks.Callback {

    public static void bind(ContentListener listener, ViewHelper helper, int index) {
        listener.bind(index, helper);
    }

    /**
     * Values are appended in argument order with no separators, and a null number appends the text
     * null.
     */
    public static void appendAll(Integer number, String first, String second, String third, StringBuilder builder) {
        builder.append(number);
        builder.append(first);
        builder.append(second);
        builder.append(third);
    }

    @Override // app.view.walk.MainActivityBinding
    public MemberBooksAdapter onApplyWindowInsets(View view, MemberBooksAdapter insets) {
        // Type 1 is the status bar inset; its top value becomes the top padding.
        int topPadding = insets.impl.getInsets(1).top;
        // Left, right and bottom padding are kept, while any top padding set in the layout is
        // replaced rather than added to.
        view.setPadding(view.getPaddingLeft(), topPadding, view.getPaddingRight(), view.getPaddingBottom());
        // The insets are returned as received, so later handlers get the same values.
        return insets;
    }

    @Override // events.InsetsCallbacks.Callback
    public void invoke(Object listener) {
        // No work is needed for this event.
    }
}
