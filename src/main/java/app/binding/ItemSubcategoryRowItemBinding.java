/*
 * Inflates R.layout.item_subcategory_row_item and binds one row entry: cover, format icon, title
 * and author. It looks up the same four ids as ItemSubcategoryGridItemBinding, and its inflate and
 * bind methods follow the same steps. The three-argument inflate attaches only on request, and
 * bind throws with the first id it cannot find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.telvatix.elibrary.android.R;

/** View binding for layout/item_subcategory_row_item.xml: one content of a subcategory in row mode: cover with file-type icon, title and author. */
public final class ItemSubcategoryRowItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Bound to iv_cover.
     */
    @NonNull
    public final ImageView ivCover;

    /**
     * Bound to iv_format_icon; it has the same type as ivCover, so the constructor argument order
     * alone keeps the two apart.
     */
    @NonNull
    public final ImageView ivFormatIcon;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvAuthor;

    private ItemSubcategoryRowItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivCover, @NonNull ImageView ivFormatIcon, @NonNull TextView tvTitle, @NonNull TextView tvAuthor) {
        this.rootView = rootView;
        this.ivCover = ivCover;
        this.ivFormatIcon = ivFormatIcon;
        this.tvTitle = tvTitle;
        this.tvAuthor = tvAuthor;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemSubcategoryRowItemBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent means no layout params from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemSubcategoryRowItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
        return inflate(inflater, parent, false);
    }

    @NonNull
    public static ItemSubcategoryRowItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached; addView below needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.item_subcategory_row_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every bound view; a missing one ends in a NullPointerException naming its id. */
    @NonNull
    public static ItemSubcategoryRowItemBinding bind(@NonNull View rootView) {
        int id = 0;
        // A break leaves the block past the return, with id set to the view just tried; for
        // example, a missing iv_format_icon leaves id equal to R.id.iv_format_icon.
        missingId: {
            id = R.id.iv_cover;
            ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
            if (ivCover == null) {
                break missingId;
            }
            id = R.id.iv_format_icon;
            ImageView ivFormatIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivFormatIcon == null) {
                break missingId;
            }
            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }
            id = R.id.tv_author;
            TextView tvAuthor = ViewBindings.findChildViewById(rootView, id);
            if (tvAuthor == null) {
                break missingId;
            }
            // The root must be a LinearLayout for this cast.
            return new ItemSubcategoryRowItemBinding((LinearLayout) rootView, ivCover, ivFormatIcon, tvTitle, tvAuthor);
        }
        // Only reached through a break.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
