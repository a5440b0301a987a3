/*
 * Dispatches clicks in the search screen by action: 0 passes a keyword and the view to
 * SearchKeywordAdapter.handleKeywordClick, and any other code reports a sponsor click for a
 * ContentModel to the ContentViewHolder's listener.
 */
package com.telvatix.elibrary.android.features.search;

import android.view.View;

import app.content.list.ContentViewHolder;
import app.ui.list.ContentActionListener;

import com.telvatix.components.android.model.ContentModel;

public final class SearchClickListener implements View.OnClickListener {
    public final int action;
    public final Object target;
    public final Object argument;

    public SearchClickListener(int action, Object target, Object argument) {
        this.action = action;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                // argument is cast to String; a different type throws ClassCastException.
                String keyword = (String) this.argument;
                SearchKeywordAdapter.handleKeywordClick((SearchKeywordAdapter) this.target, keyword, view);
                return;
            default:
                ContentViewHolder contentViewHolder = (ContentViewHolder) this.target;
                ContentActionListener contentActionListener = contentViewHolder.listener;
                // The holder's listener field may be null; then the sponsor click is ignored.
                if (contentActionListener != null) {
                    contentActionListener.onSponsorClicked((ContentModel) this.argument);
                    return;
                }
                return;
        }
    }
}
