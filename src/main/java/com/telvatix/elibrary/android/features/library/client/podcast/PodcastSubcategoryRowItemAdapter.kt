/*
 * Follows the grid adapter's flow, but for horizontal rows: each bind passes the ContentModel at
 * that position and a click callback to a PodcastSubcategoryRowItemViewHolder. Holders are built
 * by inflating a layout by resource id, then finding the image, title and subtitle views one at a
 * time. If any of the three is missing, creation fails with a NullPointerException that names it.
 */
package com.telvatix.elibrary.android.features.library.client.podcast

import androidx.viewbinding.ViewBindings

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import app.binding.LinearItemBinding

import com.telvatix.components.android.model.ContentModel
import com.telvatix.elibrary.android.features.bib.BibViewHelper
import com.telvatix.elibrary.android.model.response.GetPodcastSubcategoryResponseModel

class PodcastSubcategoryRowItemAdapter(
    private val itemList: List<ContentModel>,
    private val listener: PodcastSubcategoryListener? = null,
) : ListAdapter<GetPodcastSubcategoryResponseModel.PodcastSubcategory, RecyclerView.ViewHolder>(createConfig()) {


    override fun getItemCount() = itemList.count()


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if(holder is PodcastSubcategoryRowItemViewHolder) {
            val item = itemList[position]
            val imageView = holder.binding.imageView
            // The name is built from the holder's position at bind time, so the third cell at
            // position 2 gets details-2.
            imageView.transitionName = "details-${holder.absoluteAdapterPosition}"
            holder.setData(item) {
                item?.let {
                    listener?.onSubcategoryPodcastClicked(item, imageView)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Inflate the row layout and bind its child views by id
        val view = android.view.LayoutInflater.from(parent.context).inflate(2131558746, parent, false)
        // missingId always holds the id of the view being looked up next, so a null lookup leaves
        // it naming that view. For example, if the image is found but the title is not, control
        // falls out of the nested checks with the title's id here.
        var missingId = 2131362626
        val imageView = androidx.viewbinding.ViewBindings.findChildViewById(view, 2131362626) as ImageView?
        if (imageView != null) {
            missingId = 2131363543
            val titleText = androidx.viewbinding.ViewBindings.findChildViewById(view, 2131363543) as TextView?
            if (titleText != null) {
                missingId = 2131363670
                val subtitleText = androidx.viewbinding.ViewBindings.findChildViewById(view, 2131363670) as TextView?
                if (subtitleText != null) {
                    // The root must be a LinearLayout; any other root type makes this cast throw
                    // ClassCastException.
                    val binding = LinearItemBinding(view as LinearLayout, imageView, titleText, subtitleText)
                    return PodcastSubcategoryRowItemViewHolder(binding)
                }
            }
        }
        // This line is reached only when one of the three lookups returned null, and
        // getResourceName turns that id into a readable name for the message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    companion object {
        private fun createConfig() = AsyncDifferConfig.Builder(PodcastSubcategoryDiffCallback()).build()
    }

}
