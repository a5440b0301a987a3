/*
 * One click handler class that serves two unrelated uses, chosen by kind. With kind 0, first is a
 * SortFilterFragment and second its SortFilterBinding: the tap moves the highlight to the
 * rentAmountAlt tab, records an ascending RentAmount sort and reports it to the fragment's
 * listener. With any other kind, first is a ContentModel and second a CategoryViewHolder: the
 * content is turned into a CategoryItem and handed to the holder's listener. The objects must
 * match kind, since they are cast without checks.
 */
package app.filter;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.telvatix.components.android.model.ContentModel;

import app.binding.SortFilterBinding;
import app.category.CategoryItem;
import app.search.ui.CategoryViewHolder;
import app.ui.list.ContentActionListener;

public final class RentOrCategoryClickListener implements View.OnClickListener {
    /**
     * 0 selects the sort-tab branch, and every other value selects the category branch.
     */
    public final int kind;
    public final Object first;
    public final Object second;

    public RentOrCategoryClickListener(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                {
                    SortFilterFragment fragment = (SortFilterFragment) first;
                    SortFilterBinding binding = (SortFilterBinding) second;
                    // Restore the previously selected tab to the unselected look
                    TextView previous = fragment.selectedView;
                    // selectedView is null before any tab is chosen. If rentAmountAlt itself was
                    // the previous tab, it is reset here and then highlighted again below, so it
                    // stays selected.
                    if (previous != null) {
                        previous.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#272727")));
                        previous.setTextColor(Color.parseColor("#E3E3E3"));
                    }
                    ColorStateList list = ColorStateList.valueOf(Color.parseColor("#E3E3E3"));
                    TextView tab = binding.rentAmountAlt;
                    tab.setBackgroundTintList(list);
                    tab.setTextColor(Color.BLACK);
                    // Recorded so that the next tab tap knows which view to return to the
                    // unselected look.
                    fragment.selectedView = tab;
                    fragment.setFilterKey("RentAmount");
                    // Key and direction are stored on the fragment before the listener call, so
                    // the fragment already holds what the listener receives. With no listener,
                    // only this state changes.
                    Boolean descending = Boolean.FALSE; fragment.setReversed(descending);
                    SortFilterFragment.SortFilterListener listener = fragment.listener;
                    if (listener != null) {
                        listener.onFilterApplied(fragment.getDataList(), "RentAmount", descending);
                    }
                    return;
                }
            default:
                {
                    ContentModel content = (ContentModel) first;
                    CategoryViewHolder holder = (CategoryViewHolder) second;
                    CategoryItem category = ContentModel.toCoverInfo(content);
                    // When toCoverInfo gives null or the holder has no listener, the tap does
                    // nothing.
                    if (category != null) {
                        ContentActionListener listener = holder.getListener();
                        if (listener != null) {
                            listener.onCategoryClicked(category);
                        }
                    }
                    return;
                }
        }
    }
}
