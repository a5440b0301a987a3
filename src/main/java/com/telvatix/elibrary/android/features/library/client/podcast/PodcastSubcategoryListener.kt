/*
 * Callbacks from the subcategory screens; both item adapters call onSubcategoryPodcastClicked with
 * the tapped item and its image view.
 */
package com.telvatix.elibrary.android.features.library.client.podcast

import android.view.View

import com.telvatix.components.android.model.ContentModel
import com.telvatix.elibrary.android.model.response.GetPodcastSubcategoryResponseModel

interface PodcastSubcategoryListener {
    fun onSeeMore(subcategory: GetPodcastSubcategoryResponseModel.PodcastSubcategory)
    fun onSubcategoryPodcastClicked(item: ContentModel, imageView: View)
}
