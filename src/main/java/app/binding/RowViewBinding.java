/*
 * Inflates one tag row, adds it to the parent when asked, and binds its title text view, throwing
 * when the title id is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.telvatix.elibrary.android.R;

public final class RowViewBinding {
    public final LinearLayout container;
    public final TextView titleView;

    public RowViewBinding(LinearLayout linearLayout, TextView textView) {
        this.container = linearLayout;
        this.titleView = textView;
    }

    /** The row's container is its root. */
    public LinearLayout getRoot() {
        return container;
    }

    /** Inflates one tag row (R.layout.item_tag_row). */
    public static RowViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The row is inflated with attachToRoot false and added by hand only when attachToParent
        // is true, so parent must be non-null in that case; when it is false the caller must
        // attach the row itself.
        View root = inflater.inflate(R.layout.item_tag_row, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        TextView titleView = ViewBindings.findChildViewById(root, R.id.tag_row_title);
        if (titleView == null) {
            String resourceName = root.getResources().getResourceName(R.id.tag_row_title);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        // The cast requires the row layout's top element to be a LinearLayout.
        return new RowViewBinding((LinearLayout) root, titleView);
    }
}
