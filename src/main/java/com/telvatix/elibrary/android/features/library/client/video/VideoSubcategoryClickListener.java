package com.telvatix.elibrary.android.features.library.client.video;

import callback.FragmentCallback;

import android.view.View;
import android.widget.TextView;

import app.filter.SearchFragment2;
import app.ui.FragmentExtKt;

import com.telvatix.elibrary.android.model.response.GetVideoSubcategoryResponseModel;

import databinding.SearchBinding;

/**
 * Action 0 expects a VideoSubcategoryAdapter target with a VideoSubcategory argument. Any other
 * action expects a TextView target and a SearchFragment2 argument.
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
            case 0:
                VideoSubcategoryAdapter.onSeeMoreClicked((VideoSubcategoryAdapter) this.target, (GetVideoSubcategoryResponseModel.VideoSubcategory) this.argument, view);
                return;
            default:
                TextView textView = (TextView) this.target;
                SearchFragment2 searchFragment2 = (SearchFragment2) this.argument;
                // The query is stored on the fragment before the search is requested.
                String query = searchFragment2.query = textView.getText().toString();
                SearchFragment2.SearchFragmentListener searchFragmentListener = searchFragment2.searchListener;
                // Without a listener no search runs, but the view still switches to the result
                // state below.
                if (searchFragmentListener != null) {
                    searchFragmentListener.requestSearch(query, new FragmentCallback(searchFragment2, 2));
                }
                FragmentExtKt.showViewInActivity(searchFragment2, null);
                // binding must be non-null here. 8 is View.GONE and 0 is View.VISIBLE, so the
                // keyword and suggestion panels hide and the results show.
                SearchBinding searchBinding = searchFragment2.binding;
                searchBinding.keywordLayout.setVisibility(8);
                SearchBinding searchBinding2 = searchFragment2.binding;
                searchBinding2.suggestionLayout.setVisibility(8);
                SearchBinding searchBinding3 = searchFragment2.binding;
                searchBinding3.resultLayout.setVisibility(0);
                SearchBinding searchBinding4 = searchFragment2.binding;
                searchBinding4.resultList.setVisibility(0);
                return;
        }
    }
}
