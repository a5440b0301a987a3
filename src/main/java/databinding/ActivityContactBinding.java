package databinding;

import android.widget.FrameLayout;
import android.widget.ProgressBar;
import androidx.recyclerview.widget.RecyclerView;
import app.binding.ToolbarBinding;

/** The views of the contact screen (layout activity_contact): loading spinner, contact list and toolbar. */
public final class ActivityContactBinding {
    public FrameLayout root;
    public ProgressBar progressBar;
    public RecyclerView recyclerView;
    public ToolbarBinding toolbarInclude;

    public ActivityContactBinding(FrameLayout root, ProgressBar progressBar, RecyclerView recyclerView, ToolbarBinding toolbarInclude) {
        this.root = root;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
        this.toolbarInclude = toolbarInclude;
    }
}
