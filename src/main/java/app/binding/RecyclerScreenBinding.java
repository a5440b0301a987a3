/*
 * Inflates a screen layout with a ConstraintLayout root and binds its RecyclerView, a FrameLayout
 * container, a swipe-refresh layout and an included toolbar, the last wrapped by
 * ToolbarBinding.bind. inflate checks the four children in a fixed order and builds the holder
 * only when all are present; otherwise it throws, naming the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class RecyclerScreenBinding {
    @NonNull
    public final ConstraintLayout rootView;

    public final RecyclerView listView;

    public final FrameLayout containerView;

    public final SwipeRefreshLayout refreshLayout;

    public final ToolbarBinding toolbarBinding;

    public RecyclerScreenBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView recyclerView, @NonNull FrameLayout frameLayout, @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull ToolbarBinding toolbarBinding) {
        this.rootView = rootView;
        this.listView = recyclerView;
        this.containerView = frameLayout;
        this.refreshLayout = swipeRefreshLayout;
        this.toolbarBinding = toolbarBinding;
    }

    @NonNull
    public static RecyclerScreenBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // No parent is given, so the root is not attached anywhere and gets no layout parameters
        // from a container.
        View viewInflate = layoutInflater.inflate(2131558450, null, false);
        // i always holds the id of the current lookup, so the error after the nested ifs names the
        // view that failed.
        int i = 2131363106;
        RecyclerView listView = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(viewInflate, i);
        if (listView != null) {
            i = 2131363107;
            FrameLayout containerView = (FrameLayout) androidx.viewbinding.ViewBindings.findChildViewById(viewInflate, i);
            if (containerView != null) {
                i = 2131363323;
                SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) androidx.viewbinding.ViewBindings.findChildViewById(viewInflate, i);
                if (refreshLayout != null) {
                    i = 2131363460;
                    View viewE = androidx.viewbinding.ViewBindings.findChildViewById(viewInflate, i);
                    if (viewE != null) {
                        // The toolbar's binding is built only after every lookup has passed.
                        ToolbarBinding toolbarBinding = ToolbarBinding.bind(viewE);
                        // The root must be a ConstraintLayout; otherwise the cast throws
                        // ClassCastException.
                        return new RecyclerScreenBinding((ConstraintLayout) viewInflate, listView, containerView, refreshLayout, toolbarBinding);
                    }
                }
            }
        }
        String resourceName = viewInflate.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
