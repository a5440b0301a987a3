/*
 * Dispatches a click by kind to a target held as a KeyEvent.Callback. Kind 0 forwards an ImageView
 * to CategoryItemViewHolder's cover handler, and kind 1 re-fires a click on a ToggleButton. Any
 * other kind asks a PodcastDetailsActivity's CategoryViewModel to list the podcast subcategories
 * of the current content's category.
 */
package com.telvatix.elibrary.android.features.library.category;

import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ToggleButton;

import com.telvatix.components.android.model.ContentModel;
import com.telvatix.elibrary.android.features.library.details.PodcastDetailsActivity;

import kotlin.jvm.internal.Intrinsics;

public final class CategoryPodcastClickListener implements android.view.View.OnClickListener {
    public final int kind;
    public final KeyEvent.Callback target;

    public CategoryPodcastClickListener(KeyEvent.Callback callback, int kind) {
        this.kind = kind;
        this.target = callback;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                CategoryItemViewHolder.onCoverClick((ImageView) this.target, view);
                return;
            case 1:
                ToggleButton toggleButton = (ToggleButton) this.target;
                // A null button makes the click a no-op. Otherwise performClick runs the button's
                // own click handling, which toggles it and notifies its listeners.
                if (toggleButton != null) {
                    toggleButton.performClick();
                    return;
                }
                return;
            default:
                PodcastDetailsActivity podcastDetailsActivity = (PodcastDetailsActivity) this.target;
                Intrinsics.checkNotNullParameter(podcastDetailsActivity, "this$0");
                ContentModel contentModel = podcastDetailsActivity.contentModel;
                // A missing content model, subcategory id or category id each ends the click
                // silently.
                if (contentModel != null) {
                    String subcatId = contentModel.getSubcategoryId();
                    if (subcatId != null) {
                        // The subcategory id is stored in pendingTitle before the category id is
                        // checked, so it stays set even when no request is sent below.
                        podcastDetailsActivity.pendingTitle = subcatId;
                        String categoryId = contentModel.getCategoryId();
                        if (categoryId != null) {
                            CategoryViewModel categoryViewModel = podcastDetailsActivity.categoryViewModel;
                            // categoryViewModel must be assigned before the click; if it is not,
                            // this throws UninitializedPropertyAccessException.
                            if (categoryViewModel == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("categoryVm");
                                throw null;
                            }
                            categoryViewModel.listPodcastSubcategories(categoryId);
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
