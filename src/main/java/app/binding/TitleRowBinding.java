/*
 * Inflates the item_title_row layout, optionally adds it to a parent, then finds its single title
 * label and wraps root and label in a ViewBinding whose getRoot returns the LinearLayout root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvatix.elibrary.android.R;

public final class TitleRowBinding implements ViewBinding {
	/** Root layout. */
	public final LinearLayout rootLayout;
	
	/** TextView for row title. */
	public final TextView titleText;

	
    public TitleRowBinding(@NonNull LinearLayout rootLayout, @NonNull TextView titleText) {
        this.rootLayout = rootLayout;
		this.titleText = titleText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    /** Inflates layout/item_title_row.xml, a one-line row of text. */
    @NonNull
    public static TitleRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_title_row, parent, false);
        // If attachToParent is true and parent is null, addView throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        // The lookup runs after attaching, so a missing label throws while the row is already in
        // the parent.
        TextView titleText = ViewBindings.findChildViewById(root, R.id.title_text);
        if (titleText == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(R.id.title_text));
        }
        // A root that is not a LinearLayout makes this cast throw ClassCastException.
        return new TitleRowBinding((LinearLayout) root, titleText);
    }
}
