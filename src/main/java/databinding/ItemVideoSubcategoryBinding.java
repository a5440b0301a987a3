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

/**
 * Views of one video subcategory (R.layout.item_video_subcategory): the header title with its
 * "see more" button, the title shown alone for a single video, and the videos list.
 */
public final class ItemVideoSubcategoryBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvSubcategoryName;

    @NonNull
    public final TextView tvSingleSubcategoryName;

    /** The "see more" button; viewMore and button are the same view. */
    @NonNull
    public final TextView viewMore;

    @NonNull
    public final TextView button;

    @NonNull
    public final RecyclerView rvVideos;

    public ItemVideoSubcategoryBinding(@NonNull LinearLayout rootView, @NonNull TextView tvSubcategoryName,
            @NonNull TextView tvSingleSubcategoryName, @NonNull TextView viewMore, @NonNull RecyclerView rvVideos) {
        this.rootView = rootView;
        this.tvSubcategoryName = tvSubcategoryName;
        this.tvSingleSubcategoryName = tvSingleSubcategoryName;
        this.viewMore = viewMore;
        this.button = viewMore;
        this.rvVideos = rvVideos;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemVideoSubcategoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_video_subcategory, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Fails with the resource name of the first view the layout lacks. */
    @NonNull
    public static ItemVideoSubcategoryBinding bind(@NonNull View rootView) {
        int id = R.id.tv_subcategory_name;
        TextView tvSubcategoryName = ViewBindings.findChildViewById(rootView, id);
        if (tvSubcategoryName != null) {
            id = R.id.tv_single_subcategory_name;
            TextView tvSingleSubcategoryName = ViewBindings.findChildViewById(rootView, id);
            if (tvSingleSubcategoryName != null) {
                id = R.id.view_more;
                TextView viewMore = ViewBindings.findChildViewById(rootView, id);
                if (viewMore != null) {
                    id = R.id.rv_videos;
                    RecyclerView rvVideos = ViewBindings.findChildViewById(rootView, id);
                    if (rvVideos != null) {
                        return new ItemVideoSubcategoryBinding((LinearLayout) rootView, tvSubcategoryName,
                                tvSingleSubcategoryName, viewMore, rvVideos);
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
