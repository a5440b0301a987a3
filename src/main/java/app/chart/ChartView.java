package app.chart;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Views of the statistics screen that its refresh handlers use: the pull-to-refresh layout, which
 * MultiTargetHandler stops once the reload is done.
 */
public final class ChartView implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final SwipeRefreshLayout swipeRefresh;

    /** The page's scrolling content (statistics_scroll), which the kiosk's top button scrolls back up. */
    public final NestedScrollView scrollView;

    public ChartView(@NonNull View rootView, @NonNull SwipeRefreshLayout swipeRefresh) {
        this.rootView = rootView;
        this.swipeRefresh = swipeRefresh;
        this.scrollView = rootView.findViewById(com.telvatix.elibrary.android.R.id.statistics_scroll);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
