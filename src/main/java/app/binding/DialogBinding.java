/*
 * Groups a root linear layout, a button, a list and a title text view; the constructor does no
 * lookups and only stores the four views it is given.
 */
package app.binding;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class DialogBinding {
    public final LinearLayout rootView;
    public final Button confirmButton;
    public final RecyclerView recyclerView;
    public final TextView titleView;

    public DialogBinding(LinearLayout linearLayout, Button button, RecyclerView recyclerView, TextView textView) {
        this.rootView = linearLayout;
        this.confirmButton = button;
        this.recyclerView = recyclerView;
        this.titleView = textView;
    }
}
