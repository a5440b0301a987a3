/*
 * Inflates the set-contents layout unattached and binds its progress bar, list and nested toolbar
 * binding through bind. The lookups run in a fixed order, with id reassigned before each, so the
 * exception text names the first missing view. The toolbar view is handed to ToolbarBinding.bind,
 * which can throw for its own children.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Exposes the progress bar, the list and the nested toolbar binding, under the root layout
 * (layout/activity_set_contents.xml).
 */
public final class ProgressListBinding {
    public final ProgressBar progressBar;
    public final RecyclerView recyclerView;
    public final ToolbarBinding toolbar;

    private final FrameLayout rootView;

    public ProgressListBinding(FrameLayout frameLayout, ProgressBar progressBar, RecyclerView recyclerView, ToolbarBinding toolbarBinding) {
        this.rootView = frameLayout;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
        this.toolbar = toolbarBinding;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * With a null parent the returned root is unattached and carries no parent layout parameters.
     */
    public static ProgressListBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(com.telvatix.elibrary.android.R.layout.activity_set_contents, null, false));
    }

    /** Looks up the bound views; a missing one throws a NullPointerException naming its id. */
    public static ProgressListBinding bind(View root) {
        int id = com.telvatix.elibrary.android.R.id.progress_bar;
        ProgressBar progressBar = androidx.viewbinding.ViewBindings.findChildViewById(root, id);
        if (progressBar != null) {
            id = com.telvatix.elibrary.android.R.id.recycler_view;
            RecyclerView recyclerView = androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (recyclerView != null) {
                id = com.telvatix.elibrary.android.R.id.toolbar;
                View toolbar = androidx.viewbinding.ViewBindings.findChildViewById(root, id);
                if (toolbar != null) {
                    return new ProgressListBinding((FrameLayout) root, progressBar, recyclerView, ToolbarBinding.bind(toolbar));
                }
            }
        }
        // Example: if the list is absent, id still holds R.id.recycler_view when control falls out
        // of the nested ifs, so that name is reported and the toolbar is never checked.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
}
