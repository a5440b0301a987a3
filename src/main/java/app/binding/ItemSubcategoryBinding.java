/*
 * Inflates R.layout.item_subcategory and binds the name views, the See more text and the
 * RecyclerView of one subcategory. Three inflate overloads lead to the three-argument form, which
 * adds the root to the parent only when asked to and then calls bind. bind checks the four ids in
 * order inside a labelled block, returns the binding once all are found, and otherwise throws with
 * the id of the first view missing.
 */
package app.binding;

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

/** View binding for layout/item_subcategory.xml: one subcategory of a private category: its name (with or without See more) and its contents as a row or a grid. */
public final class ItemSubcategoryBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Bound to tv_subcategory_name; the plain variant below is a separate view of the same type.
     */
    @NonNull
    public final TextView tvSubcategoryName;

    @NonNull
    public final TextView btnSeeMore;

    /**
     * Bound to tv_subcategory_name_plain.
     */
    @NonNull
    public final TextView tvSubcategoryNamePlain;

    /**
     * Bound to rv_contents; the same RecyclerView object holds the contents whether they are shown
     * as a row or as a grid.
     */
    @NonNull
    public final RecyclerView rvContents;

    /**
     * Three parameters are TextViews, so only the order distinguishes the name, the See more text
     * and the plain name.
     */
    private ItemSubcategoryBinding(@NonNull LinearLayout rootView, @NonNull TextView tvSubcategoryName, @NonNull TextView btnSeeMore, @NonNull TextView tvSubcategoryNamePlain, @NonNull RecyclerView rvContents) {
        this.rootView = rootView;
        this.tvSubcategoryName = tvSubcategoryName;
        this.btnSeeMore = btnSeeMore;
        this.tvSubcategoryNamePlain = tvSubcategoryNamePlain;
        this.rvContents = rvContents;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemSubcategoryBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent means no layout params from a container and no attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemSubcategoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
        return inflate(inflater, parent, false);
    }

    @NonNull
    public static ItemSubcategoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached; addView below attaches it, and needs a non-null parent.
        View root = inflater.inflate(R.layout.item_subcategory, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every bound view; a missing one ends in a NullPointerException naming its id. */
    @NonNull
    public static ItemSubcategoryBinding bind(@NonNull View rootView) {
        int id = 0;
        // Any break skips the return and ends in the throw below, with id set to the view just
        // tried. For example, a layout without rv_contents leaves id equal to R.id.rv_contents.
        missingId: {
            id = R.id.tv_subcategory_name;
            TextView tvSubcategoryName = ViewBindings.findChildViewById(rootView, id);
            if (tvSubcategoryName == null) {
                break missingId;
            }
            id = R.id.btn_see_more;
            TextView btnSeeMore = ViewBindings.findChildViewById(rootView, id);
            if (btnSeeMore == null) {
                break missingId;
            }
            id = R.id.tv_subcategory_name_plain;
            TextView tvSubcategoryNamePlain = ViewBindings.findChildViewById(rootView, id);
            if (tvSubcategoryNamePlain == null) {
                break missingId;
            }
            id = R.id.rv_contents;
            RecyclerView rvContents = ViewBindings.findChildViewById(rootView, id);
            if (rvContents == null) {
                break missingId;
            }
            // The root must be a LinearLayout for this cast.
            return new ItemSubcategoryBinding((LinearLayout) rootView, tvSubcategoryName, btnSeeMore, tvSubcategoryNamePlain, rvContents);
        }
        // Only reached through a break.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
