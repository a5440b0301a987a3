/*
 * Applies the daily period on tap: the label is highlighted, the shared period ref is set to
 * Daily, the value is stored through StatisticsFragment.savePeriod, and the statistics are
 * re-applied with the options list.
 */
package app.filter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class DailyFilterListener implements View.OnClickListener {
    public final StatisticsFragment owner;
    public final TextView label;
    /**
     * A Ref.ObjectRef, so the period written here is seen by every other holder of the same ref.
     */
    public final Ref.ObjectRef filter;
    public final List options;

    public DailyFilterListener(StatisticsFragment owner, TextView label, Ref.ObjectRef filter, List options) {
        this.owner = owner;
        this.label = label;
        this.filter = filter;
        this.options = options;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        StatisticsFragment owner = this.owner;
        TextView label = this.label;
        Ref.ObjectRef filter = this.filter;
        List options = this.options;
        owner.highlightFilter(label);
        filter.element = StatisticsFragment.Period.Daily;
        // requireContext throws IllegalStateException on a detached fragment, after the highlight
        // and ref have already changed.
        Context context = owner.requireContext();
        Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
        StatisticsFragment.savePeriod(context, (StatisticsFragment.Period)filter.element);
        owner.applyPeriod((StatisticsFragment.Period)filter.element, options);
    }
}
