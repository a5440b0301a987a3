package app.filter.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Views of a books list page: its root and the pull-to-refresh layout around the list.
 */
public final class BooksBinding {
    @NonNull
    public final View root;
    @NonNull
    public final SwipeRefreshLayout refreshLayout;

    public BooksBinding(@NonNull View root, @NonNull SwipeRefreshLayout refreshLayout) {
        this.root = root;
        this.refreshLayout = refreshLayout;
    }
}
