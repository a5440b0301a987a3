/*
 * Gives the subcategory screen typed access to its toolbar, list and loading overlay. inflate
 * creates the layout with no parent and passes its root to bind, which checks each id in turn. The
 * toolbar is wrapped in its own ToolbarBinding, and the binding is built only once all three views
 * are found.
 */
package app.binding;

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

/** View binding for layout/activity_podcast_subcategory.xml: the subcategories of one podcast category under a toolbar, with a loading overlay. */
public final class ActivityPodcastSubcategoryBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ToolbarBinding toolbarView;

    @NonNull
    public final RecyclerView rvSubcategories;

    @NonNull
    public final FrameLayout layoutProgressBar;

    /**
     * Private; instances come only from bind, after all three lookups succeed.
     */
    private ActivityPodcastSubcategoryBinding(@NonNull LinearLayout rootView, @NonNull ToolbarBinding toolbarView, @NonNull RecyclerView rvSubcategories, @NonNull FrameLayout layoutProgressBar) {
        this.rootView = rootView;
        this.toolbarView = toolbarView;
        this.rvSubcategories = rvSubcategories;
        this.layoutProgressBar = layoutProgressBar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityPodcastSubcategoryBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and never attaches, so the caller has to place getRoot in a
        // window or view itself.
        return bind(inflater.inflate(R.layout.activity_podcast_subcategory, null, false));
    }

    /** Looks up every bound view; a missing one ends in a NullPointerException naming its id. */
    @NonNull
    public static ActivityPodcastSubcategoryBinding bind(@NonNull View rootView) {
        int id = 0;
        missingId: {
            // The id searched is the include's own, toolbar_include; the views inside it are then
            // resolved by ToolbarBinding.bind, and the field holds that binding rather than the
            // raw view.
            id = R.id.toolbar_include;
            View toolbarView = ViewBindings.findChildViewById(rootView, id);
            if (toolbarView == null) {
                break missingId;
            }
            ToolbarBinding toolbarBinding = ToolbarBinding.bind(toolbarView);
            id = R.id.rv_subcategories;
            RecyclerView rvSubcategories = ViewBindings.findChildViewById(rootView, id);
            if (rvSubcategories == null) {
                break missingId;
            }
            id = R.id.layout_progress_bar;
            FrameLayout layoutProgressBar = ViewBindings.findChildViewById(rootView, id);
            if (layoutProgressBar == null) {
                break missingId;
            }
            // The cast requires the layout's root to be a LinearLayout, the type getRoot returns.
            return new ActivityPodcastSubcategoryBinding((LinearLayout) rootView, toolbarBinding, rvSubcategories, layoutProgressBar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
