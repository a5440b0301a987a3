/*
 * One click handler class that serves two uses, chosen by kind. With kind 0, first is a
 * SortFilterFragment and second its SortFilterBinding: the tap moves the highlight to the
 * waitingAmount tab, records a WaitingAmount sort with reversed FALSE and reports it to the
 * fragment's listener. With any other kind, first is a ListViewHolder and second a ContentModel,
 * and the content is passed to the holder's listener as a content click.
 */
package app.filter;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.telvatix.components.android.model.ContentModel;

import app.binding.SortFilterBinding;
import app.search.ui.ListViewHolder;
import app.ui.list.ContentActionListener;

public final class WaitingTabOrCategoryClickListener implements View.OnClickListener {
    /**
     * 0 selects the sort-tab branch, and every other value selects the content-click branch.
     */
    public final int kind;
    public final Object first;
    public final Object second;

    public WaitingTabOrCategoryClickListener(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                {
                    SortFilterFragment fragment = (SortFilterFragment) this.first;
                    SortFilterBinding binding = (SortFilterBinding) this.second;
                    // Restore the previously selected tab to the unselected look
                    TextView previous = fragment.selectedView;
                    // selectedView is null until a tab has been chosen. Tapping waitingAmount
                    // again resets it here and highlights it again below, so it stays selected.
                    if (previous != null) {
                        previous.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#272727")));
                        previous.setTextColor(Color.parseColor("#E3E3E3"));
                    }
                    ColorStateList list = ColorStateList.valueOf(Color.parseColor("#E3E3E3"));
                    TextView tab = binding.waitingAmount;
                    tab.setBackgroundTintList(list);
                    tab.setTextColor(Color.BLACK);
                    // Recorded so that the next tab tap knows which view to return to the
                    // unselected look.
                    fragment.selectedView = tab;
                    fragment.setFilterKey("WaitingAmount");
                    // Stored on the fragment before the listener call, so the fragment's key and
                    // direction match the arguments passed on.
                    Boolean descending = Boolean.FALSE; fragment.setReversed(descending);
                    SortFilterFragment.SortFilterListener listener = fragment.listener;
                    if (listener != null) {
                        listener.onFilterApplied(fragment.getDataList(), "WaitingAmount", descending);
                    }
                    return;
                }
            default:
                {
                    // In this branch the holder comes first and the content second, the reverse of
                    // the category branch in the two rent listeners.
                    ListViewHolder holder = (ListViewHolder) this.first;
                    ContentModel content = (ContentModel) this.second;
                    ContentActionListener listener = holder.getListener();
                    if (listener != null) {
                        // Only the content is passed; this handler always gives null for the other
                        // three arguments, and nothing happens when the holder has no listener.
                        listener.onContentClicked(content, null, null, null);
                    }
                    return;
                }
        }
    }
}
