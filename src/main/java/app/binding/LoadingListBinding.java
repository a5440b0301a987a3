package app.binding;

import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Exposes the progress bar, the list and the nested toolbar binding; the root layout argument has
 * no field.
 */
public final class LoadingListBinding {
    public final ProgressBar progressBar;
    public final RecyclerView recyclerView;
    public final ToolbarBinding toolbar;

    public LoadingListBinding(FrameLayout frameLayout, ProgressBar progressBar, RecyclerView recyclerView, ToolbarBinding toolbarBinding) {
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
        this.toolbar = toolbarBinding;
    }
}
