/*
 * Binds one subcategory section: its header and a nested RecyclerView of its videos. isRow chooses
 * between a horizontal list backed by VideoSubcategoryRowItemAdapter and a vertical list backed by
 * VideoSubcategoryGridItemAdapter. In row mode the header depends on the video count: several
 * videos show the name with a view-more link, and otherwise a single name label shows. In grid
 * mode the name and the view-more link are hidden.
 */
package com.telvatix.elibrary.android.features.library.client.video

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.telvatix.elibrary.android.model.response.GetVideoSubcategoryResponseModel
import databinding.ItemVideoSubcategoryBinding

class VideoSubcategoryViewHolder(
    val binding: ItemVideoSubcategoryBinding
) : RecyclerView.ViewHolder(binding.root) {

    fun setData(
        item : GetVideoSubcategoryResponseModel.VideoSubcategory?,
        listener: VideoSubcategoryListener?,
        isRow :Boolean
    ) {

        item?.subcategoryName?.let {
            val tvSubcategory = binding.tvSubcategoryName

            // Both labels get the trimmed name; which one shows is settled by the video count
            // below, which overrides these visibilities.
            if (isRow) {
                tvSubcategory.text = it.trim()
                binding.tvSingleSubcategoryName.text = it.trim()
                tvSubcategory.visibility = View.VISIBLE
                binding.viewMore.visibility = View.VISIBLE
            }else {
                tvSubcategory.visibility = View.GONE
                binding.viewMore.visibility = View.GONE
            }
        }

        item?.let {

            item.videos?.let {
                val recyclerView = binding.rvVideos

                if (isRow) {

                    // For example, one video shows only tvSingleSubcategoryName and hides
                    // viewMore, and zero videos does the same.
                    if (it.size > 1) {
                        binding.viewMore.visibility = View.VISIBLE
                        binding.tvSubcategoryName.visibility = View.VISIBLE
                        binding.tvSingleSubcategoryName.visibility = View.GONE
                    }else {
                        binding.viewMore.visibility = View.GONE
                        binding.tvSubcategoryName.visibility = View.GONE
                        binding.tvSingleSubcategoryName.visibility = View.VISIBLE
                    }

                    val layoutManager = LinearLayoutManager(itemView.context).apply {
                        orientation = LinearLayoutManager.HORIZONTAL
                    }
                    // A new layout manager and adapter are set on every bind, replacing any left
                    // from a recycled holder.
                    recyclerView.layoutManager = layoutManager
                    recyclerView.adapter =
                        VideoSubcategoryRowItemAdapter(it.filterNotNull(), listener)

                } else {
                    val gridLayoutManager =
                        LinearLayoutManager(itemView.context)
                    recyclerView.layoutManager = gridLayoutManager
                    recyclerView.adapter =
                        VideoSubcategoryGridItemAdapter(it, listener)

                }
            }

        }

    }

}
