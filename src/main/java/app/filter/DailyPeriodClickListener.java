/*
 * Handles a tap on the daily period tab of the statistics screen. It highlights the tab, writes
 * Daily into the shared period holder, stores that period through the fragment's context, and then
 * asks the fragment to redraw with it and the captured entries.
 */
package app.filter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import java.util.List;

public final class DailyPeriodClickListener implements View.OnClickListener {
    public final StatisticsFragment libraryViewModel;
    public final TextView tab;
    /**
     * A Kotlin Ref.ObjectRef holder shared by reference, so the Daily value written here is also
     * seen by the code that built this listener.
     */
    public final kotlin.jvm.internal.Ref.ObjectRef selectedPeriod;
    /**
     * Passed unchanged to applyPeriod on every tap; this class never reads or alters it.
     */
    public final List entries;

    public DailyPeriodClickListener(StatisticsFragment libraryViewModel, TextView textView, kotlin.jvm.internal.Ref.ObjectRef objectRef, List list) {
        this.libraryViewModel = libraryViewModel;
        this.tab = textView;
        this.selectedPeriod = objectRef;
        this.entries = list;
    }

    @Override
    public final void onClick(View view) {
        libraryViewModel.highlightFilter(tab);
        selectedPeriod.element = StatisticsFragment.Period.Daily;
        Context context = libraryViewModel.requireContext();
        // Saving and showing both read selectedPeriod.element, so the stored period and the shown period
        // always match.
        StatisticsFragment.savePeriod(context, (StatisticsFragment.Period) selectedPeriod.element);
        libraryViewModel.applyPeriod((StatisticsFragment.Period) selectedPeriod.element, entries);
    }
}
