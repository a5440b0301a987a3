package app.screens;

import android.widget.LinearLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import app.binding.ToolbarBinding;

/** The views of the sponsor list screen (layout activity_sponsor_list): pull-to-refresh and the toolbar. */
public final class SponsorListBinding {
    public LinearLayout root;
    public SwipeRefreshLayout refreshLayout;
    public ToolbarBinding toolbar;

    public SponsorListBinding(LinearLayout root, SwipeRefreshLayout refreshLayout, ToolbarBinding toolbar) {
        this.root = root;
        this.refreshLayout = refreshLayout;
        this.toolbar = toolbar;
    }
}
