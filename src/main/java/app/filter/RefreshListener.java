/*
 * Forwards a swipe-to-refresh gesture on the statistics screen to the fragment's event listener.
 * It passes 1000 and a MultiTargetHandler built from the chart binding and 2.
 */
package app.filter;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.chart.ChartView;
import app.ui.list.ContentActionListener;
import preview.handlers.MultiTargetHandler;

public final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final StatisticsFragment libraryViewModel;
    public final ChartView binding;

    public RefreshListener(StatisticsFragment libraryViewModel, ChartView filterBinding) {
        this.libraryViewModel = libraryViewModel;
        this.binding = filterBinding;
    }

    @Override
    public final void onRefresh() {
        // eventListener is read when the refresh fires, not when this object is built, and it is
        // called without a null check, so it must already be set by then.
        ContentActionListener listener = libraryViewModel.eventListener;
        listener.onRefresh(1000, new MultiTargetHandler(binding, 2));
    }
}
