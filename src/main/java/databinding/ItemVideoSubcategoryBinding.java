/*
 * Holds one subcategory row's views: two name texts, a View more text and the nested list of
 * videos. The three inflate overloads narrow down to the one taking a parent and an attach flag.
 * That overload inflates the layout and passes the root to bind. bind finds the four children in
 * order and throws on the first missing id.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.telvatix.elibrary.android.R;

/** View binding for layout/item_video_subcategory.xml: one video subcategory: its name (with View more, or alone) over its videos as a row or a grid. */
public final class ItemVideoSubcategoryBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvSubcategoryName;

    @NonNull
    public final TextView viewMore;

    @NonNull
    public final TextView tvSingleSubcategoryName;

    /**
     * Nested list for the subcategory's videos; no adapter or layout manager is set here, so the
     * caller decides between a row and a grid.
     */
    @NonNull
    public final RecyclerView rvVideos;

    private ItemVideoSubcategoryBinding(@NonNull LinearLayout rootView, @NonNull TextView tvSubcategoryName, @NonNull TextView viewMore, @NonNull TextView tvSingleSubcategoryName, @NonNull RecyclerView rvVideos) {
        this.rootView = rootView;
        this.tvSubcategoryName = tvSubcategoryName;
        this.viewMore = viewMore;
        this.tvSingleSubcategoryName = tvSingleSubcategoryName;
        this.rvVideos = rvVideos;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemVideoSubcategoryBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as passing a null parent and no attach: the root is returned detached and gets no
        // parent-derived LayoutParams.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemVideoSubcategoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
        // Uses the parent only for LayoutParams and returns the view detached, the form
        // RecyclerView needs from onCreateViewHolder, where an attached item view makes it throw.
        return inflate(inflater, parent, false);
    }

    @NonNull
    public static ItemVideoSubcategoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is done by the lines below rather than by the inflater, so the root that gets
        // added is the same one returned.
        View root = inflater.inflate(R.layout.item_video_subcategory, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every bound view; a missing one ends in a NullPointerException naming its id. */
    @NonNull
    public static ItemVideoSubcategoryBinding bind(@NonNull View rootView) {
        // Updated before each lookup so the message after the block names the failing id, e.g.
        // id/view_more when only the name text was found.
        int id = 0;
        missingId: {
            id = R.id.tv_subcategory_name;
            TextView tvSubcategoryName = ViewBindings.findChildViewById(rootView, id);
            if (tvSubcategoryName == null) {
                break missingId;
            }
            id = R.id.view_more;
            TextView viewMore = ViewBindings.findChildViewById(rootView, id);
            if (viewMore == null) {
                break missingId;
            }
            id = R.id.tv_single_subcategory_name;
            TextView tvSingleSubcategoryName = ViewBindings.findChildViewById(rootView, id);
            if (tvSingleSubcategoryName == null) {
                break missingId;
            }
            id = R.id.rv_videos;
            RecyclerView rvVideos = ViewBindings.findChildViewById(rootView, id);
            if (rvVideos == null) {
                break missingId;
            }
            // All four views are non-null here; the root cast requires a LinearLayout.
            return new ItemVideoSubcategoryBinding((LinearLayout) rootView, tvSubcategoryName, viewMore, tvSingleSubcategoryName, rvVideos);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
