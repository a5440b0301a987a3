package app.binding;

import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * header is a nested CardBinding rather than a view. Its root, actionButton and title are reached
 * through it.
 */
public final class RefreshScreenBinding {
    @NonNull
    public final CardBinding header;

    @NonNull
    public final RecyclerView list;

    @NonNull
    public final FrameLayout frame;

    @NonNull
    public final SwipeRefreshLayout refresher;

    @NonNull
    public final ToolbarBinding controller;

    /**
     * emptyText, errorText and loadingText are the last three constructor arguments and all
     * TextView, so their order is checked only at runtime.
     */
    @NonNull
    public final TextView emptyText;

    @NonNull
    public final TextView errorText;

    @NonNull
    public final TextView loadingText;

    public RefreshScreenBinding(ConstraintLayout root, CardBinding header, RecyclerView list, FrameLayout frame, SwipeRefreshLayout refresher, ToolbarBinding controller, TextView emptyText, TextView errorText, TextView loadingText) {
        this.header = header;
        this.list = list;
        this.frame = frame;
        this.refresher = refresher;
        this.controller = controller;
        this.emptyText = emptyText;
        this.errorText = errorText;
        this.loadingText = loadingText;
    }

}
