/*
 * Tells DiffUtil how to compare podcast subcategories: two entries are the same item when their
 * subcategoryId matches, and unchanged when equals reports them equal.
 */
package com.telvatix.elibrary.android.features.library.client.podcast

import androidx.recyclerview.widget.DiffUtil

import com.telvatix.elibrary.android.model.response.GetPodcastSubcategoryResponseModel

class PodcastSubcategoryDiffCallback : DiffUtil.ItemCallback<GetPodcastSubcategoryResponseModel.PodcastSubcategory>() {

    override fun areItemsTheSame(
        oldItem: GetPodcastSubcategoryResponseModel.PodcastSubcategory,
        newItem: GetPodcastSubcategoryResponseModel.PodcastSubcategory,
    ) = oldItem.subcategoryId == newItem.subcategoryId

    /**
     * DiffUtil calls this only for pairs that already passed areItemsTheSame, and a false result
     * marks that entry as changed.
     */
    override fun areContentsTheSame(
        oldItem: GetPodcastSubcategoryResponseModel.PodcastSubcategory,
        newItem: GetPodcastSubcategoryResponseModel.PodcastSubcategory,
    ) = oldItem.equals(newItem)
}
