/*
 * Inflates the search banner row and looks up its five child views by ID. The first missing ID
 * fails fast with a NullPointerException that names it, so every field is non-null once inflate
 * returns. The private constructor only stores the views, so inflate is the only way to build one.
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
 * Views of R.layout.search_banner_item. Search result row of the banner style: cover with file-type badge, title, author and description.
 */
public final class BannerBinding {
    @NonNull
    public final LinearLayout root;
    @NonNull
    public final ImageView coverImage;
    @NonNull
    public final ImageView ebookType;
    @NonNull
    public final TextView title;
    @NonNull
    public final TextView author;
    @NonNull
    public final TextView desc;

    private BannerBinding(LinearLayout root, ImageView coverImage, ImageView ebookType, TextView title, TextView author, TextView desc) {
        this.root = root;
        this.coverImage = coverImage;
        this.ebookType = ebookType;
        this.title = title;
        this.author = author;
        this.desc = desc;
    }

    @NonNull
    public static BannerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToParent false returns the row itself, with the parent's layout
        // params. It is added by hand only when requested and a parent exists.
        View view = inflater.inflate(R.layout.search_banner_item, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(view);
        }
        // The order of ids must match the casts in the constructor call below: found[0] is the
        // cover and found[4] the description.
        int[] ids = {R.id.search_banner_cover_image, R.id.search_banner_ebook_type, R.id.search_banner_title, R.id.search_banner_author, R.id.search_banner_desc};
        View[] found = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            found[i] = ViewBindings.findChildViewById(view, ids[i]);
            if (found[i] == null) {
                throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(ids[i]));
            }
        }
        return new BannerBinding((LinearLayout) view, (ImageView) found[0], (ImageView) found[1], (TextView) found[2], (TextView) found[3], (TextView) found[4]);
    }
}
