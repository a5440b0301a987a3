/*
 * Binds a header block made of a RecyclerView with a title label and a count label, found by id
 * under a LinearLayout root. bind checks the three views in order and hands them to the
 * constructor, which stores the list and the two labels.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telvatix.elibrary.android.R;

public final class RecyclerHeaderBinding {
	/** RecyclerView for list content. */
	public final RecyclerView listView;

	/** Title label. */
	public final TextView titleText;
  	
  	/** Count label. */
	public final TextView countText;

    public RecyclerHeaderBinding(@NonNull LinearLayout rootLayout, @NonNull RecyclerView listView, @NonNull TextView titleText, @NonNull TextView countText) {
        this.listView = listView;
		this.titleText = titleText;
		this.countText = countText;
    }

    /** Looks the list and the two labels up by id and throws NullPointerException naming the first one missing. */
    @NonNull
    public static RecyclerHeaderBinding bind(@NonNull View rootView) {
        // id is reassigned before each lookup, so the message at the end names the first view that
        // was missing; for example, a missing title leaves R.id.goal_preset_title.
        int id = R.id.goal_preset_list;
        RecyclerView listView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
        if (listView != null) {
            id = R.id.goal_preset_title;
            TextView titleText = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (titleText != null) {
                id = R.id.goal_preset_count;
                TextView countText = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                if (countText != null) {
                    // The root must be a LinearLayout, or this cast throws ClassCastException.
                    return new RecyclerHeaderBinding((LinearLayout) rootView, listView, titleText, countText);
                }
            }
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
