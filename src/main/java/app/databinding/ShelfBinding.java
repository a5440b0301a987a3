/*
 * Inflates the shelf-style search row and returns its root with the cover and the file-type badge,
 * after checking that both are present. The constructor is private, so inflate is the only way to
 * build one.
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
 * Views of R.layout.search_shelf_item. Search result row of the shelf style: cover with file-type badge.
 */
public final class ShelfBinding {
    @NonNull
    public final LinearLayout root;
    @NonNull
    public final ImageView coverImage;
    @NonNull
    public final ImageView ebookType;

    private ShelfBinding(LinearLayout root, ImageView coverImage, ImageView ebookType) {
        this.root = root;
        this.coverImage = coverImage;
        this.ebookType = ebookType;
    }

    @NonNull
    public static ShelfBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so the row gets the parent's layout params without being added.
        // It joins the parent only when attachToParent is true and parent is not null.
        View view = inflater.inflate(R.layout.search_shelf_item, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(view);
        }
        // Both ids are ImageViews, so their order must match the casts below: index 0 goes to
        // coverImage and index 1 to ebookType.
        int[] ids = {R.id.search_shelf_cover_image, R.id.search_shelf_ebook_type};
        View[] found = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            found[i] = ViewBindings.findChildViewById(view, ids[i]);
            if (found[i] == null) {
                // The first absent id throws with its resource name, and no binding is built.
                throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(ids[i]));
            }
        }
        return new ShelfBinding((LinearLayout) view, (ImageView) found[0], (ImageView) found[1]);
    }
}
