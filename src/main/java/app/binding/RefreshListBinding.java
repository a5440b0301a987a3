/*
 * Inflates the set-type layout unattached and binds a list, its swipe-to-refresh container and the
 * nested toolbar binding. bind checks them in that order and reassigns id before each lookup, so
 * the NullPointerException names whichever view is missing first. The root is cast to
 * LinearLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Pairs a list with its swipe-to-refresh layout and the nested toolbar binding, under the root
 * layout (layout/activity_set_type.xml).
 */
public final class RefreshListBinding {
    public final RecyclerView recyclerView;
    public final SwipeRefreshLayout refreshLayout;
    public final ToolbarBinding toolbar;

    private final LinearLayout rootView;

    public RefreshListBinding(LinearLayout linearLayout, RecyclerView recyclerView, SwipeRefreshLayout swipeRefreshLayout, ToolbarBinding toolbarBinding) {
        this.rootView = linearLayout;
        this.recyclerView = recyclerView;
        this.refreshLayout = swipeRefreshLayout;
        this.toolbar = toolbarBinding;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static RefreshListBinding inflate(LayoutInflater inflater) {
        // With a null parent the root comes back unattached.
        return bind(inflater.inflate(com.telvatix.elibrary.android.R.layout.activity_set_type, null, false));
    }

    /** Looks up the bound views; a missing one throws a NullPointerException naming its id. */
    public static RefreshListBinding bind(View root) {
        // Order matters for the error message: if both the list and the refresh layout are absent,
        // only recycler_view is reported, because the chain stops at the first null.
        int id = com.telvatix.elibrary.android.R.id.recycler_view;
        RecyclerView recyclerView = androidx.viewbinding.ViewBindings.findChildViewById(root, id);
        if (recyclerView != null) {
            id = com.telvatix.elibrary.android.R.id.refresh_layout;
            SwipeRefreshLayout refreshLayout = androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (refreshLayout != null) {
                id = com.telvatix.elibrary.android.R.id.toolbar;
                View toolbar = androidx.viewbinding.ViewBindings.findChildViewById(root, id);
                if (toolbar != null) {
                    // ToolbarBinding.bind checks the toolbar's back button and title, so a toolbar
                    // view that lacks either still throws from here.
                    return new RefreshListBinding((LinearLayout) root, recyclerView, refreshLayout, ToolbarBinding.bind(toolbar));
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
}
