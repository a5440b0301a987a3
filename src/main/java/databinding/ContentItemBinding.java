/*
 * Inflates one category tile and finds its cover and title, throwing at once if either is absent.
 * The constructor is private, so inflate is the only way to get an instance.
 */
package databinding;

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
 * Views of one category tile (R.layout.item_category_tile): the tinted tile, its cover and its
 * title.
 */
public final class ContentItemBinding {
    @NonNull
    public final LinearLayout root;
    @NonNull
    public final ImageView cover;
    @NonNull
    public final TextView title;

    private ContentItemBinding(LinearLayout root, ImageView cover, TextView title) {
        this.root = root;
        this.cover = cover;
        this.title = title;
    }

    @NonNull
    public static ContentItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates detached so the returned view is the tile's own root. It then adds the view by
        // hand only when asked to and when a parent exists; a null parent with attach true just
        // skips the add.
        View view = inflater.inflate(R.layout.item_category_tile, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(view);
        }
        ImageView cover = ViewBindings.findChildViewById(view, R.id.cover);
        TextView title = ViewBindings.findChildViewById(view, R.id.title);
        // When both views are missing, only the cover's id is reported, because it is checked
        // first.
        if (cover == null || title == null) {
            int missing = cover == null ? R.id.cover : R.id.title;
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(missing));
        }
        // The cast requires the layout's root to be a LinearLayout; any other root type throws
        // ClassCastException.
        return new ContentItemBinding((LinearLayout) view, cover, title);
    }
}
