/*
 * Handles a tap on the titleAlt tab of the sort filter. It moves the highlight from the previously
 * selected tab to titleAlt and stores StartDate as the sort key with reversed FALSE. It then
 * reports the same key and flag, with the fragment's data list, to the fragment's listener.
 */
package app.filter;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import app.binding.SortFilterBinding;

public final class StartDateClickListener implements View.OnClickListener {
    public final SortFilterFragment fragment;
    public final SortFilterBinding binding;

    public StartDateClickListener(SortFilterFragment sortFilterFragment, SortFilterBinding sortFilterBinding) {
        this.fragment = sortFilterFragment;
        this.binding = sortFilterBinding;
    }

    @Override
    public final void onClick(View view) {
        SortFilterFragment fragment = this.fragment;
        SortFilterBinding binding = this.binding;
        // Restore the previously selected tab to the unselected look
        TextView previous = fragment.selectedView;
        // selectedView is null until a tab has been chosen. Tapping titleAlt twice resets it here
        // and highlights it again below, so it stays selected.
        if (previous != null) {
            previous.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#272727")));
            previous.setTextColor(Color.parseColor("#E3E3E3"));
        }
        ColorStateList list = ColorStateList.valueOf(Color.parseColor("#E3E3E3"));
        TextView tab = binding.titleAlt;
        tab.setBackgroundTintList(list);
        tab.setTextColor(Color.BLACK);
        // Recorded so that the next tab tap knows which view to return to the unselected look.
        fragment.selectedView = tab;
        fragment.setFilterKey("StartDate");
        // Key and direction are stored before the listener call so the fragment holds what the
        // listener is given. Without a listener, only the fragment state changes.
        Boolean descending = Boolean.FALSE; fragment.setReversed(descending);
        SortFilterFragment.SortFilterListener listener = fragment.listener;
        if (listener != null) {
            listener.onFilterApplied(fragment.getDataList(), "StartDate", descending);
        }
    }
}
