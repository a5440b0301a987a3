/*
 * Handles a tap on one option of the waiting-chart content-type dropdown: the dropdown closes, all
 * options get the unselected background and the tapped one the selected background, and its text
 * becomes the header label. That text is matched to a StatisticsFragment.ContentType in the shared
 * ref, stored under "selected-wait", and only the waiting chart is redrawn.
 */
package app.filter;

import com.telvatix.elibrary.android.R;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class WaitChoiceListener implements View.OnClickListener {
    public final LinearLayout dropdown;
    public final List optionLayouts;

    public final LinearLayout choice;
    public final TextView label;
    public final List labels;
    public final int index;
    /**
     * Mutable holder that may be shared; writing element updates the value for every holder of
     * this ref.
     */
    public final Ref.ObjectRef filter;
    public final StatisticsFragment owner;

    public WaitChoiceListener(LinearLayout dropdown, List optionLayouts, LinearLayout choice, TextView label, List labels, int index, Ref.ObjectRef filter, StatisticsFragment owner) {
        this.dropdown = dropdown;
        this.optionLayouts = optionLayouts;
        this.choice = choice;
        this.label = label;
        this.labels = labels;
        this.index = index;
        this.filter = filter;
        this.owner = owner;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        View dropdownChoice = this.dropdown;
        List optionLayouts = this.optionLayouts;
        View choice = this.choice;
        TextView label = this.label;
        List labels = this.labels;
        int index = this.index;
        Ref.ObjectRef filter = this.filter;
        StatisticsFragment owner = this.owner;
        Intrinsics.checkNotNullParameter(owner, "this$0");
        dropdownChoice.setVisibility(View.GONE);
        Iterator it = optionLayouts.iterator();

        // unselected item background on every option, selected background on the chosen one
        while(it.hasNext()) {
            ((LinearLayout)it.next()).setBackgroundResource(R.drawable.statistics_option_unselected);
        }
        choice.setBackgroundResource(R.drawable.statistics_option_selected);
        // Throws IndexOutOfBoundsException when index is outside labels; the label is set first
        // because the match below reads it back.
        label.setText(((TextView)labels.get(index)).getText());

        CharSequence text = label.getText();
        // Three fixed strings map to Ebook, Magazine and Newspaper respectively; unmatched text
        // keeps the earlier type, which is then saved unchanged.
        if (Intrinsics.areEqual(text, "อีบุ๊ก")) {
            filter.element = StatisticsFragment.ContentType.Ebook;
        } else if (Intrinsics.areEqual(text, "นิตยสาร")) {
            filter.element = StatisticsFragment.ContentType.Magazine;
        } else if (Intrinsics.areEqual(text, "หนังสือพิมพ์")) {
            filter.element = StatisticsFragment.ContentType.Newspaper;
        }

        // requireContext throws IllegalStateException on a detached fragment, after the visible
        // selection has already changed.
        Context context = owner.requireContext();
        Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
        StatisticsFragment.saveSelection(context, (StatisticsFragment.ContentType)filter.element, "selected-wait");
        owner.refreshWaitChart();
    }
}
