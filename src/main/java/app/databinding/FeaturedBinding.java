/*
 * Inflates the two-cover featured search row and resolves four child views: two covers, each
 * paired with its badge, checked one by one. The first missing ID stops inflation with a
 * NullPointerException that names the resource. Otherwise the constructor receives every view in a
 * fixed order.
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
 * Views of R.layout.search_featured_item. Search result row of the featured style: two covers side by side, each with its file-type badge.
 */
public final class FeaturedBinding {
    @NonNull
    public final LinearLayout root;
    @NonNull
    public final ImageView coverImage1;
    @NonNull
    public final ImageView format1;
    @NonNull
    public final ImageView coverImage2;
    @NonNull
    public final ImageView format2;

    private FeaturedBinding(LinearLayout root, ImageView coverImage1, ImageView format1, ImageView coverImage2, ImageView format2) {
        this.root = root;
        this.coverImage1 = coverImage1;
        this.format1 = format1;
        this.coverImage2 = coverImage2;
        this.format2 = format2;
    }

    @NonNull
    public static FeaturedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating unattached returns the row itself. It is added to parent only when
        // attachToParent is true and parent is non-null.
        View view = inflater.inflate(R.layout.search_featured_item, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(view);
        }
        // Pairs are interleaved, cover then badge: found[0] and found[1] belong to the first item,
        // found[2] and found[3] to the second. This matches the constructor's argument order.
        int[] ids = {R.id.search_featured_cover_image_1, R.id.search_featured_format_1, R.id.search_featured_cover_image_2, R.id.search_featured_format_2};
        View[] found = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            found[i] = ViewBindings.findChildViewById(view, ids[i]);
            if (found[i] == null) {
                throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(ids[i]));
            }
        }
        // Each cast relies on the ID's position in ids, so reordering ids without reordering these
        // casts throws ClassCastException or swaps covers and badges.
        return new FeaturedBinding((LinearLayout) view, (ImageView) found[0], (ImageView) found[1], (ImageView) found[2], (ImageView) found[3]);
    }
}
