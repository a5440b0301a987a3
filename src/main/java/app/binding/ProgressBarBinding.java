/*
 * Inflates or binds the activity_home_contents layout, collecting its progress bar and a nested
 * toolbar whose own binding is built by ToolbarBinding.bind. The root LinearLayout is kept private
 * and is exposed only through getRoot.
 */
package app.binding;

import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;

public final class ProgressBarBinding {
    public final ProgressBar progressBar;

    public final ToolbarBinding toolbarBinding;

    private final LinearLayout rootView;

    public ProgressBarBinding(@NonNull LinearLayout rootLayout, @NonNull ProgressBar progressBar, @NonNull ToolbarBinding toolbarBinding) {
        this.rootView = rootLayout;
        this.progressBar = progressBar;
        this.toolbarBinding = toolbarBinding;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout parameters from a container and is not
     * attached to one.
     */
    public static ProgressBarBinding inflate(android.view.LayoutInflater inflater) {
        return bind(inflater.inflate(com.telvatix.elibrary.android.R.layout.activity_home_contents, null, false));
    }

    /** Looks up the bound views (layout/activity_home_contents.xml); a missing one throws naming its id. */
    public static ProgressBarBinding bind(android.view.View root) {
        // The progress bar is looked up before the toolbar, so when both are missing the message
        // names the progress bar.
        int id = com.telvatix.elibrary.android.R.id.progress_bar;
        ProgressBar progressBar = androidx.viewbinding.ViewBindings.findChildViewById(root, id);
        if (progressBar != null) {
            id = com.telvatix.elibrary.android.R.id.view_e;
            android.view.View toolbar = androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (toolbar != null) {
                // The toolbar's nested binding is made only after both lookups pass.
                return new ProgressBarBinding((LinearLayout) root, progressBar, ToolbarBinding.bind(toolbar));
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
}
