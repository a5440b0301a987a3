/*
 * Forwards a swipe-to-refresh gesture on the statistics screen to the fragment's event listener,
 * passing a MultiTargetHandler built around the chart view.
 */
package app.filter;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.chart.ChartView;
import app.ui.list.ContentActionListener;
import kotlin.jvm.internal.Intrinsics;
import preview.handlers.MultiTargetHandler;

public final class ChartRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final StatisticsFragment owner;
    public final ChartView container;

    public ChartRefreshListener(StatisticsFragment owner, ChartView container) {
        this.owner = owner;
        this.container = container;
    }

    @Override // androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener
    public final void onRefresh() {
        // Throws a NullPointerException if the chart view was given as null.
        Intrinsics.checkNotNullParameter(container, "$this_apply");
        ContentActionListener contentActionListener = owner.eventListener;
        if (contentActionListener != null) {
            contentActionListener.onRefresh(1000, new MultiTargetHandler(container, 2));
        } else {
            // An unset eventListener throws instead of ignoring the refresh.
            Intrinsics.throwUninitializedPropertyAccessException("eventListener");
        }
    }
}
