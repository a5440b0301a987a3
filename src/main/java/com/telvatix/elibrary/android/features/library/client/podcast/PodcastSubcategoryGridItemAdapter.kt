/*
 * Shows one subcategory's podcasts as cover-image cells in a grid. The item count and the items
 * come from the itemList passed in. Each bind hands the ContentModel at that position to a
 * PodcastSubcategoryGridItemViewHolder, together with a callback that reports the item and its
 * image view to the listener. The differ config built in the companion compares subcategories with
 * PodcastSubcategoryDiffCallback.
 */
package com.telvatix.elibrary.android.features.library.client.podcast

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import app.binding.ConstraintItemBinding

import com.telvatix.components.android.model.ContentModel
import com.telvatix.elibrary.android.model.response.GetPodcastSubcategoryResponseModel

class PodcastSubcategoryGridItemAdapter(
    private val itemList: List<ContentModel>,
    private val listener: PodcastSubcategoryListener? = null,
) : ListAdapter<GetPodcastSubcategoryResponseModel.PodcastSubcategory, RecyclerView.ViewHolder>(createConfig()) {


    override fun getItemCount() = itemList.count()


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if(holder is PodcastSubcategoryGridItemViewHolder) {
            val item = itemList[position]
            val imageView = holder.binding.imageView
            // Each image gets a name built from its position, so position 3 becomes details-3, and
            // the view passed to the listener carries that name.
            imageView.transitionName = "details-${holder.absoluteAdapterPosition}"
            holder.setData(item) {
                item?.let {
                    listener?.onSubcategoryPodcastClicked(item, imageView)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ConstraintItemBinding.inflate(LayoutInflater.from(parent.context), parent)
        return PodcastSubcategoryGridItemViewHolder(binding)
    }

    companion object {
        /**
         * Each adapter instance gets its own config with a new PodcastSubcategoryDiffCallback.
         */
        private fun createConfig() = AsyncDifferConfig.Builder(PodcastSubcategoryDiffCallback()).build()
    }

}
