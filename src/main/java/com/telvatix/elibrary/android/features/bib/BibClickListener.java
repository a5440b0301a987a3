/*
 * Routes clicks from several unrelated screens through one View.OnClickListener, picking the
 * handler by an integer kind fixed at construction. Each case casts target and payload to the
 * types it needs. It then either calls a static handler on another class or does the work inline
 * through a listener held by the target. Cases that reach a listener skip quietly when that
 * listener is null, while a null target or binding in the inline cases fails before any work is
 * done.
 */
package com.telvatix.elibrary.android.features.bib;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import app.search.ui.BannerViewHolder;

import com.telvatix.components.android.model.ContentModel;
import com.telvatix.elibrary.android.features.search.SearchResultTabViewHolder;

import app.ui.list.ContentActionListener;

import app.content.list.ContentViewHolder;

import app.filter.SortFilterFragment;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function0;

import app.binding.SortFilterBinding;

/** Click listener shared by several views; {@code kind} selects the action. */
public final class BibClickListener implements View.OnClickListener {

    /**
     * Cases 0 to 3 are explicit; every other value, negative ones included, takes the banner path.
     */
    public final int kind;
    /**
     * The types of target and payload depend on kind, and a mismatch only shows up as a
     * ClassCastException on the first click.
     */
    public final Object target;
    public final Object payload;

    public BibClickListener(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                KeywordAdapter.handleRemoveClick((KeywordAdapter.KeywordViewHolder) this.target, (KeywordAdapter) this.payload, view);
                return;
            case 1:
                SearchResultTabViewHolder.onBibliographyClick((SearchResultTabViewHolder) this.target, (Function0) this.payload, view);
                return;
            case 2:
                ContentViewHolder contentViewHolder = (ContentViewHolder) this.target;
                Intrinsics.checkNotNullParameter(contentViewHolder, "this$0");
                // The listener is read at click time, so one attached or cleared after binding is
                // honored.
                ContentActionListener contentActionListener = contentViewHolder.listener;
                if (contentActionListener != null) {
                    contentActionListener.onSponsorClicked((ContentModel) this.payload);
                }
                return;
            case 3:
                SortFilterFragment sortFilterFragment = (SortFilterFragment) this.target;
                SortFilterBinding sortFilterBinding = (SortFilterBinding) this.payload;
                Intrinsics.checkNotNullParameter(sortFilterBinding, "$this_apply");
                // Repaints the previously selected view with one fixed tint and text colour, then
                // gives the waiting-amount view the other pair, so only that view carries the
                // second style.
                TextView textView = sortFilterFragment.selectedView;
                if (textView != null) {
                    textView.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#272727")));
                    textView.setTextColor(Color.parseColor("#E3E3E3"));
                }
                sortFilterBinding.waitingAmountAlt.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#E3E3E3")));
                sortFilterBinding.waitingAmountAlt.setTextColor(Color.BLACK);
                // Recording the new selection here lets the next filter click repaint it.
                sortFilterFragment.selectedView = sortFilterBinding.waitingAmountAlt;
                sortFilterFragment.setFilterKey("WaitingAmount");
                // The filter key and reversed flag are stored on the fragment before the listener
                // is notified, so getReversed hands the listener the value just set.
                sortFilterFragment.setReversed(Boolean.TRUE);
                SortFilterFragment.SortFilterListener sortFilterListener = sortFilterFragment.listener;
                if (sortFilterListener != null) {
                    sortFilterListener.onFilterApplied(sortFilterFragment.getDataList(), "WaitingAmount", sortFilterFragment.getReversed());
                    return;
                }
                return;
            default:
                BannerViewHolder bannerViewHolder = (BannerViewHolder) this.target;
                Intrinsics.checkNotNullParameter(bannerViewHolder, "this$0");
                ContentModel contentModel = (ContentModel) this.payload;
                ContentActionListener contentActionListener2 = bannerViewHolder.getListener();
                if (contentActionListener2 != null) {
                    // Only the content and the cover image view are passed; the other two
                    // arguments are null.
                    contentActionListener2.onContentClicked(contentModel, null, bannerViewHolder.getBinding().coverImage, null);
                    return;
                }
                return;
        }
    }
}
