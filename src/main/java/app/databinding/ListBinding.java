/*
 * Inflates the list-style search row, checks that its cover view exists, and returns the row's
 * root together with the cover. The constructor is private, so inflate is the only way to build
 * one.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.telvatix.elibrary.android.R;

/**
 * Views of R.layout.search_list_item. Search result row of the list style: the cover.
 */
public final class ListBinding {
    @NonNull
    public final LinearLayout root;
    @NonNull
    public final ImageView coverImage;

    private ListBinding(LinearLayout root, ImageView coverImage) {
        this.root = root;
        this.coverImage = coverImage;
    }

    @NonNull
    public static ListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent with attachToRoot false gives the row the parent's layout
        // params without adding it. The row is added below only when the caller asks for it and a
        // parent exists.
        View view = inflater.inflate(R.layout.search_list_item, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(view);
        }
        int[] ids = {R.id.search_list_cover_image};
        View[] found = new View[ids.length];
        // Each required id is looked up among the root's children. The first absent id throws with
        // its resource name, so a half-filled binding is never returned.
        for (int i = 0; i < ids.length; i++) {
            found[i] = ViewBindings.findChildViewById(view, ids[i]);
            if (found[i] == null) {
                throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(ids[i]));
            }
        }
        // The layout's root must be a LinearLayout, or this cast throws ClassCastException.
        return new ListBinding((LinearLayout) view, (ImageView) found[0]);
    }
}
