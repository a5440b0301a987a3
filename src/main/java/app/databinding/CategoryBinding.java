/*
 * Inflates the search category tile and resolves its cover and name views by ID before building
 * the binding. A missing view throws a NullPointerException naming its resource, so no half-bound
 * tile is returned.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.telvatix.elibrary.android.R;

/**
 * Views of R.layout.search_category_item. Search result category tile: cover and subcategory name on a tinted background.
 */
public final class CategoryBinding {
    @NonNull
    public final LinearLayout root;
    @NonNull
    public final ImageView coverImage;
    @NonNull
    public final TextView txtSubCatName;

    private CategoryBinding(LinearLayout root, ImageView coverImage, TextView txtSubCatName) {
        this.root = root;
        this.coverImage = coverImage;
        this.txtSubCatName = txtSubCatName;
    }

    @NonNull
    public static CategoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is passed only for layout params. The row is attached on the next lines, and only
        // when attachToParent is true and parent is non-null.
        View view = inflater.inflate(R.layout.search_category_item, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(view);
        }
        // Index 0 becomes the cover ImageView and index 1 the name TextView in the casts below, so
        // ids and the casts must change together.
        int[] ids = {R.id.search_category_cover_image, R.id.search_category_txt_sub_cat_name};
        View[] found = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            found[i] = ViewBindings.findChildViewById(view, ids[i]);
            if (found[i] == null) {
                throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(ids[i]));
            }
        }
        // The layout's top element must be a LinearLayout, or this cast throws ClassCastException.
        return new CategoryBinding((LinearLayout) view, (ImageView) found[0], (TextView) found[1]);
    }
}
