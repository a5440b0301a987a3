/*
 * Sorts the sort-filter list by StartDate when the title tab is tapped. It moves the tab highlight
 * to title, stores the key and direction on the fragment, and notifies the fragment's listener
 * with the fragment's data list.
 */
package app.filter;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import app.binding.SortFilterBinding;

/**
 * Click handler for the start-date descending sort tab. It runs the same steps as the ascending
 * handler, but sets reversed to TRUE.
 */
public final class StartDateEnabledClickListener implements View.OnClickListener {
    public final SortFilterFragment fragment;
    public final SortFilterBinding binding;

    public StartDateEnabledClickListener(SortFilterFragment sortFilterFragment, SortFilterBinding sortFilterBinding) {
        this.fragment = sortFilterFragment;
        this.binding = sortFilterBinding;
    }

    @Override
    public final void onClick(View view) {
        SortFilterFragment fragment = this.fragment;
        SortFilterBinding binding = this.binding;
        // Restore the previously selected tab to the unselected look
        TextView previous = fragment.selectedView;
        // selectedView is null until a tab has been chosen. If title was already selected, it is
        // reset here and highlighted again below.
        if (previous != null) {
            previous.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#272727")));
            previous.setTextColor(Color.parseColor("#E3E3E3"));
        }
        ColorStateList list = ColorStateList.valueOf(Color.parseColor("#E3E3E3"));
        TextView tab = binding.title;
        tab.setBackgroundTintList(list);
        tab.setTextColor(Color.BLACK);
        // Recorded so that the next tab tap knows which view to return to the unselected look.
        fragment.selectedView = tab;
        fragment.setFilterKey("StartDate");
        // The fragment's key and reversed flag are updated before the listener is called, so both
        // see the same StartDate and TRUE. With no listener, only the fragment changes.
        Boolean descending = Boolean.TRUE; fragment.setReversed(descending);
        SortFilterFragment.SortFilterListener listener = fragment.listener;
        if (listener != null) {
            listener.onFilterApplied(fragment.getDataList(), "StartDate", descending);
        }
    }
}
