/*
 * Inflates the subcategory screen layout unattached and binds a progress bar, a list and a nested
 * toolbar binding. bind checks the three views in order and updates id before each lookup, so the
 * exception names the first view that is absent. The toolbar's own children are then checked by
 * ToolbarBinding.bind, which can throw for them.
 */
package app.binding;

import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Exposes the progress bar, the list and the nested toolbar binding, under the root layout
 * (layout/activity_subcategory.xml).
 */
public final class LoadingListBinding {
    public final ProgressBar progressBar;
    public final RecyclerView recyclerView;
    public final ToolbarBinding toolbar;

    /** The toolbar and the progress bar under the names the subcategory screen uses. */
    public final ToolbarBinding footer;
    public final ProgressBar loadingIndicator;
    private final FrameLayout rootView;

    /**
     * footer and loadingIndicator point at the same objects as toolbar and progressBar, so the two
     * names reach one view, and a change made through either shows under both.
     */
    public LoadingListBinding(FrameLayout frameLayout, ProgressBar progressBar, RecyclerView recyclerView, ToolbarBinding toolbarBinding) {
        this.footer = toolbarBinding;
        this.loadingIndicator = progressBar;
        this.rootView = frameLayout;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
        this.toolbar = toolbarBinding;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static LoadingListBinding inflate(android.view.LayoutInflater inflater) {
        // No parent is passed, so the root view comes back unattached for the caller to place.
        return bind(inflater.inflate(com.telvatix.elibrary.android.R.layout.activity_subcategory, null, false));
    }

    /** Looks up the bound views (layout/activity_subcategory.xml); a missing one throws naming its id. */
    public static LoadingListBinding bind(android.view.View root) {
        int id = com.telvatix.elibrary.android.R.id.progress_bar;
        ProgressBar progressBar = androidx.viewbinding.ViewBindings.findChildViewById(root, id);
        if (progressBar != null) {
            id = com.telvatix.elibrary.android.R.id.recycler_view;
            RecyclerView recyclerView = androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (recyclerView != null) {
                id = com.telvatix.elibrary.android.R.id.toolbar;
                android.view.View toolbar = androidx.viewbinding.ViewBindings.findChildViewById(root, id);
                if (toolbar != null) {
                    // Casting the root to FrameLayout requires the layout's top element to be a
                    // FrameLayout.
                    return new LoadingListBinding((FrameLayout) root, progressBar, recyclerView, ToolbarBinding.bind(toolbar));
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
}
