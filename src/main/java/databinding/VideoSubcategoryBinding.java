/*
 * Builds the video subcategory screen's view holder. inflate inflates the layout without a parent
 * and passes it to bind, which finds the included toolbar, the list and the loading overlay by id.
 * The toolbar's own views are bound by ToolbarBinding.bind on the included view. A binding
 * returned by bind has all three fields set.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.binding.ToolbarBinding;
import com.telvatix.elibrary.android.R;

/** View binding for layout/video_subcategory.xml: the subcategories of one video category under a toolbar, with a loading overlay. */
public final class VideoSubcategoryBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ToolbarBinding toolbar;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final FrameLayout progress;

    private VideoSubcategoryBinding(@NonNull LinearLayout rootView, @NonNull ToolbarBinding toolbar, @NonNull RecyclerView recyclerView, @NonNull FrameLayout progress) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.recyclerView = recyclerView;
        this.progress = progress;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static VideoSubcategoryBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout_ attributes are not turned into LayoutParams; the
        // caller must place the view.
        return bind(inflater.inflate(R.layout.video_subcategory, null, false));
    }

    /** Looks up every bound view; a missing one ends in a NullPointerException naming its id. */
    @NonNull
    public static VideoSubcategoryBinding bind(@NonNull View rootView) {
        int id = 0;
        missingId: {
            id = R.id.toolbar_include;
            View toolbarView = ViewBindings.findChildViewById(rootView, id);
            if (toolbarView == null) {
                break missingId;
            }
            // The included view goes to ToolbarBinding.bind before the remaining lookups, so a
            // problem inside the toolbar surfaces before recycler_view or progress_overlay are
            // checked.
            ToolbarBinding toolbar = ToolbarBinding.bind(toolbarView);
            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }
            id = R.id.progress_overlay;
            FrameLayout progress = ViewBindings.findChildViewById(rootView, id);
            if (progress == null) {
                break missingId;
            }
            return new VideoSubcategoryBinding((LinearLayout) rootView, toolbar, recyclerView, progress);
        }
        // id still holds the last id tried, so the message names the view whose lookup returned
        // null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
