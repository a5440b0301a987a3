package databinding;

import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;
import app.binding.ToolbarBinding;

/** The views of the contents list screen (layout activity_content_list): the grid of contents and the toolbar. */
public final class ActivityContentListBinding {
    public LinearLayout root;
    public RecyclerView recyclerView;
    public ToolbarBinding toolbarInclude;

    public ActivityContentListBinding(LinearLayout root, RecyclerView recyclerView, ToolbarBinding toolbarInclude) {
        this.root = root;
        this.recyclerView = recyclerView;
        this.toolbarInclude = toolbarInclude;
    }
}
