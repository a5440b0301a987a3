/*
 * Dispatches clicks from search result holders, with holder and item cast per action: 0 passes a
 * Function0 to SearchResultTabViewHolder.onEquipmentClick, 1 reports a banner click to a
 * ContentViewHolder's listener, and any other code reports a content click through a
 * FeaturedViewHolder. Both listener branches drop the click when no listener is set.
 */
package com.telvatix.elibrary.android.features.search;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.content.list.ContentViewHolder;
import kotlin.jvm.functions.Function0;
import app.search.ui.FeaturedViewHolder;
import app.ui.list.ContentActionListener;

import com.telvatix.components.android.model.ContentModel;

public final class SearchItemClickListener implements View.OnClickListener {
    public final int action;
    public final RecyclerView.ViewHolder holder;
    public final Object item;

    /**
     * Takes the action last, unlike SearchClickListener, which takes it first; a wrong holder or
     * item type for the action only fails at click time with ClassCastException.
     */
    public SearchItemClickListener(RecyclerView.ViewHolder holder, Object item, int action) {
        this.action = action;
        this.holder = holder;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                // item must be a Function0 here; it is handed on with the view, not called in this
                // method.
                SearchResultTabViewHolder.onEquipmentClick((SearchResultTabViewHolder) this.holder, (Function0) this.item, view);
                return;
            case 1:
                ContentViewHolder contentViewHolder = (ContentViewHolder) this.holder;
                ContentModel contentModel = (ContentModel) this.item;
                ContentActionListener contentActionListener = contentViewHolder.listener;
                // The banner branch reads the listener field directly, while the featured branch
                // below goes through getListener().
                if (contentActionListener != null) {
                    contentActionListener.onBannerClicked(contentModel);
                    return;
                }
                return;
            default:
                FeaturedViewHolder featuredViewHolder = (FeaturedViewHolder) this.holder;
                ContentModel contentModel2 = (ContentModel) this.item;
                ContentActionListener contentActionListener2 = featuredViewHolder.getListener();
                if (contentActionListener2 != null) {
                    // The parameters after the content keep their default, null.
                    contentActionListener2.onContentClicked(contentModel2, null, null, null);
                    return;
                }
                return;
        }
    }
}
