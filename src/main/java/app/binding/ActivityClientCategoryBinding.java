/*
 * Holds the views of a screen built from a refreshable RecyclerView and a toolbar, with the
 * toolbar already wrapped in its own ToolbarBinding. The caller passes in every view, and nothing
 * here looks any view up.
 */
package app.binding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class ActivityClientCategoryBinding {
    @NonNull
    public final RecyclerView list;

    @NonNull
    public final SwipeRefreshLayout refresher;

    @NonNull
    public final ToolbarBinding controller;

    public ActivityClientCategoryBinding(LinearLayout root, RecyclerView list, SwipeRefreshLayout refresher, ToolbarBinding controller) {
        this.list = list;
        this.refresher = refresher;
        this.controller = controller;
    }

}
