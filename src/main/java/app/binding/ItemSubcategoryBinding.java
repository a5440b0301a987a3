package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.telvatix.elibrary.android.R;

/**
 * Views of one subcategory row (R.layout.item_subcategory): the name as a header with its
 * "see more" button, the same name as a plain label, and the row's contents list.
 */
public final class ItemSubcategoryBinding {
    @NonNull
    public final LinearLayout root;
    @NonNull
    public final TextView tvSubcategoryName;
    @NonNull
    public final TextView tvSubcategoryNamePlain;
    @NonNull
    public final TextView btnSeeMore;
    @NonNull
    public final RecyclerView rvContents;

    private ItemSubcategoryBinding(LinearLayout root, TextView tvSubcategoryName, TextView tvSubcategoryNamePlain,
            TextView btnSeeMore, RecyclerView rvContents) {
        this.root = root;
        this.tvSubcategoryName = tvSubcategoryName;
        this.tvSubcategoryNamePlain = tvSubcategoryNamePlain;
        this.btnSeeMore = btnSeeMore;
        this.rvContents = rvContents;
    }

    @NonNull
    public static ItemSubcategoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
        return inflate(inflater, parent, false);
    }

    @NonNull
    public static ItemSubcategoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.item_subcategory, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(view);
        }
        int[] ids = {R.id.tv_subcategory_name, R.id.tv_subcategory_name_plain, R.id.btn_see_more, R.id.rv_contents};
        View[] found = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            found[i] = ViewBindings.findChildViewById(view, ids[i]);
            if (found[i] == null) {
                throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(ids[i]));
            }
        }
        return new ItemSubcategoryBinding((LinearLayout) view, (TextView) found[0], (TextView) found[1],
                (TextView) found[2], (RecyclerView) found[3]);
    }
}
