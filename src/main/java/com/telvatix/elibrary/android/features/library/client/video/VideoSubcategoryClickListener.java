/*
 * Handles two kinds of click selected by action: a see-more tap on a video subcategory row, or
 * submitting the text of a TextView as a kiosk search query. target and argument are plain
 * Objects, cast by each branch to the types it needs.
 */
package com.telvatix.elibrary.android.features.library.client.video;

import android.view.View;
import android.widget.TextView;

import app.filter.KioskSearchFragment;
import app.ui.FragmentExtKt;

import com.telvatix.elibrary.android.model.response.GetVideoSubcategoryResponseModel;

import app.filter.ResultsCallback;

/**
 * Action 0 expects a VideoSubcategoryAdapter target with a VideoSubcategory argument. Any other
 * action expects a TextView target and a KioskSearchFragment argument.
 */
public final class VideoSubcategoryClickListener implements View.OnClickListener {
    public final int action;
    public final Object target;
    public final Object argument;

    public VideoSubcategoryClickListener(int action, Object target, Object argument) {
        this.action = action;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            // The adapter's listener gets the tapped subcategory; a null listener would throw
            // NullPointerException.
            case 0:
                ((VideoSubcategoryAdapter) this.target).getListener().onSeeMore((GetVideoSubcategoryResponseModel.VideoSubcategory) this.argument);
                return;
            default:
                TextView textView = (TextView) this.target;
                KioskSearchFragment fragment = (KioskSearchFragment) this.argument;
                // The query is read at click time, so it reflects whatever the TextView holds
                // then.
                String query = textView.getText().toString();
                // The fragment records the query and is shown before the search is requested.
                fragment.setQuery(query);
                FragmentExtKt.showViewInActivity(fragment, view);
                KioskSearchFragment.SearchFragmentListener searchFragmentListener = fragment.searchListener;
                // Without a listener no search runs.
                if (searchFragmentListener != null) {
                    // ResultsCallback is built around the same fragment, tying the results back to
                    // it.
                    searchFragmentListener.requestSearch(query, new ResultsCallback(fragment));
                }
                return;
        }
    }
}
