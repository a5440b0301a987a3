/*
 * Binds one subcategory section: a title, a see-more button and a nested RecyclerView of its
 * podcasts. Featured sections get a horizontal list through PodcastSubcategoryRowItemAdapter, and
 * the others a two-column grid through PodcastSubcategoryGridItemAdapter, both sharing the same
 * listener. The name block runs before the podcast block, so for featured sections the podcast
 * count decides the final visibility of the titles and the button.
 */
package com.telvatix.elibrary.android.features.library.client.podcast

import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.binding.GridItemBinding

import com.telvatix.elibrary.android.model.response.GetPodcastSubcategoryResponseModel

class PodcastSubcategoryViewHolder(val binding: GridItemBinding) : RecyclerView.ViewHolder(binding.root) {

    fun setData(
        subcategory: GetPodcastSubcategoryResponseModel.PodcastSubcategory?,
        listener: PodcastSubcategoryListener?,
        isFeatured: Boolean,
    ) {
        // With a null subcategory or a null name, the title views keep whatever text and
        // visibility they already had.
        subcategory?.subcategoryName?.let {
            with(
                binding.titleText
            ) {
                if (isFeatured) {
                    text = it.trim()
                    binding.compactTitleText.text = it.trim()
                    visibility = View.VISIBLE
                    binding.seeMoreButton.visibility = View.VISIBLE
                }

                else {
                    visibility = View.GONE
                    binding.seeMoreButton.visibility = View.GONE
                }
            }
        }

        subcategory?.podcasts?.let {
            with(binding.recyclerView) {
                when {
                    isFeatured -> {
                        // More than two podcasts show the full title and the see-more button. Two
                        // or fewer, for example 2, switch to the compact title and hide the
                        // button.
                        if (it.count() > 2) {
                            binding.seeMoreButton.visibility = View.VISIBLE
                            binding.titleText.visibility = View.VISIBLE
                            binding.compactTitleText.visibility = View.GONE
                        }
                        else {
                            binding.seeMoreButton.visibility = View.GONE
                            binding.titleText.visibility = View.GONE
                            binding.compactTitleText.visibility = View.VISIBLE
                        }

                        // Each bind creates a new layout manager and adapter, replacing any left
                        // from an earlier subcategory this holder showed.
                        layoutManager = LinearLayoutManager(itemView.context) .apply {
                            orientation = LinearLayoutManager.HORIZONTAL
                        }

                        adapter = PodcastSubcategoryRowItemAdapter(it, listener)
                    }

                    else -> {
                        // Here the podcast count does not change any visibility, and the grid
                        // always has 2 columns.
                        layoutManager = GridLayoutManager(itemView.context, 2)
                        adapter = PodcastSubcategoryGridItemAdapter(it, listener)
                    }
                }
            }
        }
    }
}
