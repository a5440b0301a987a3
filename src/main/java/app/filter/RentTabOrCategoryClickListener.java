/*
 * One click handler class that serves two uses, chosen by kind. With kind 0, first is a
 * SortFilterFragment and second its SortFilterBinding: the tap moves the highlight to the
 * rentAmount tab, records a RentAmount sort with reversed TRUE and reports it to the fragment's
 * listener. With any other kind, first is a ContentModel and second a GridViewHolder, and the
 * content's CategoryItem goes to the holder's listener. The objects are cast without checks, so
 * they must match kind.
 */
package app.filter;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.telvatix.components.android.model.ContentModel;

import app.binding.SortFilterBinding;
import app.category.CategoryItem;
import app.search.ui.GridViewHolder;
import app.ui.list.ContentActionListener;

public final class RentTabOrCategoryClickListener implements View.OnClickListener {
    /**
     * 0 selects the sort-tab branch, and every other value selects the category branch.
     */
    public final int kind;
    public final Object first;
    public final Object second;

    public RentTabOrCategoryClickListener(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                {
                    SortFilterFragment fragment = (SortFilterFragment) this.first;
                    SortFilterBinding binding = (SortFilterBinding) this.second;
                    // Restore the previously selected tab to the unselected look
                    TextView previous = fragment.selectedView;
                    // selectedView is null before any tab is chosen. Tapping rentAmount while it
                    // is already selected resets it here and highlights it again below.
                    if (previous != null) {
                        previous.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#272727")));
                        previous.setTextColor(Color.parseColor("#E3E3E3"));
                    }
                    ColorStateList list = ColorStateList.valueOf(Color.parseColor("#E3E3E3"));
                    TextView tab = binding.rentAmount;
                    tab.setBackgroundTintList(list);
                    tab.setTextColor(Color.BLACK);
                    // Recorded so that the next tab tap knows which view to return to the
                    // unselected look.
                    fragment.selectedView = tab;
                    fragment.setFilterKey("RentAmount");
                    // Stored on the fragment before the listener call, so the fragment's key and
                    // direction match the arguments given to the listener.
                    Boolean descending = Boolean.TRUE; fragment.setReversed(descending);
                    SortFilterFragment.SortFilterListener listener = fragment.listener;
                    if (listener != null) {
                        listener.onFilterApplied(fragment.getDataList(), "RentAmount", descending);
                    }
                    return;
                }
            default:
                CategoryItem coverInfo = ContentModel.toCoverInfo((ContentModel) this.first);
                // A null CategoryItem or a missing listener ends the tap with no effect.
                if (coverInfo != null) {
                    ContentActionListener contentActionListener = ((GridViewHolder) this.second).getListener();
                    if (contentActionListener != null) {
                        contentActionListener.onCategoryClicked(coverInfo);
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
