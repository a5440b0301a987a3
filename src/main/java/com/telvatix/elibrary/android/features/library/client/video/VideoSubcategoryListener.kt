/*
 * Callbacks from the subcategory screens: a video tap with its sibling items and cover view, or
 * see-more for a whole subcategory.
 */
package com.telvatix.elibrary.android.features.library.client.video

import android.view.View
import com.telvatix.components.android.model.ContentModel
import com.telvatix.elibrary.android.model.response.GetVideoSubcategoryResponseModel

interface VideoSubcategoryListener {
    fun onSubcategoryVideoClicked(
        items: List<ContentModel?>,
        contentId: String,
        channelName: String,
        title: String,
        sharedView: View
    )
    fun onSeeMore(subcategory: GetVideoSubcategoryResponseModel.VideoSubcategory)
}
