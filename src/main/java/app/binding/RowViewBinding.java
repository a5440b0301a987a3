package app.binding;

import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Holds a row's container layout and title text, stored as passed.
 */
public final class RowViewBinding {
    public final LinearLayout container;
    public final TextView titleView;

    public RowViewBinding(LinearLayout linearLayout, TextView textView) {
        this.container = linearLayout;
        this.titleView = textView;
    }
}
