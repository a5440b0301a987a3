/*
 * Lays out the tiles of one category row from a list fixed at construction, choosing a flat,
 * square or book tile for each item. getItemViewType decides the style from the category's id and
 * content type. onCreateViewHolder inflates the matching layout and wires its image and title by
 * hand. onBindViewHolder passes the item, which may be null, to that holder's setData. The
 * optional listener is given to every holder created here.
 */
package com.telvatix.elibrary.android.features.library.client.overview

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.binding.CoverBinding
import app.binding.HeaderRowBinding
import app.binding.ItemHeaderBinding
import com.telvatix.elibrary.android.R
import app.library.CategoryListResponse.Data.ClientCategory
import androidx.viewbinding.ViewBindings

internal class ClientOverviewCategoryStyleItemAdapter(
    private val itemList: List<ClientCategory?>,
    private val listener: ClientOverviewEventListener? = null,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    companion object {
        private const val STYLE_BOOK = 0
        /**
         * STYLE_VIDEO serves both podcast and video categories with the square tile.
         */
        private const val STYLE_VIDEO = 1
        private const val STYLE_FLAT = 2
    }

    override fun getItemCount(): Int = itemList.size

    /**
     * The checks run in order, so the id test wins. A null item, or one with a null or empty
     * categoryId, is flat even if its content type is "video". An item with an id and contentType
     * "podcast" gets STYLE_VIDEO, and one with "book" or a null content type gets STYLE_BOOK.
     */
    override fun getItemViewType(position: Int): Int =
        when {
            itemList[position]?.categoryId.isNullOrEmpty() -> STYLE_FLAT
            itemList[position]?.contentType == "podcast" -> STYLE_VIDEO
            itemList[position]?.contentType == "video" -> STYLE_VIDEO
            else -> STYLE_BOOK
        }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
    ) {
        val item = itemList[position]
        // The holder built in the else branch of onCreateViewHolder takes the book style. Any
        // other holder type is left unbound.
        when (holder) {
            is CategoryFlatStyleItemViewHolder -> holder.setData(item)
            is ClientOverviewCategorySquareItemViewHolder -> holder.setData(item)
            is ClientOverviewCategoryStyleItemViewHolder -> holder.setData(item)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Each layout reports the first required child view that is missing.
        return when (viewType) {
            // missingId starts at the title id and changes only if the image lookup fails, so the
            // throw names the first missing view. Here the root must be a LinearLayout.
            STYLE_VIDEO -> {
                val view = inflater.inflate(R.layout.item_client_overview_category_square, parent, false)
                var missingId = 2131363542
                val image = ViewBindings.findChildViewById(view, 2131362618) as ImageView?
                if (image != null) {
                    val title = ViewBindings.findChildViewById(view, 2131363542) as TextView?
                    if (title != null) {
                        return ClientOverviewCategorySquareItemViewHolder(
                            binding = HeaderRowBinding(image, view as LinearLayout, title),
                            listener = listener,
                        )
                    }
                } else {
                    missingId = 2131362618
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }

            STYLE_FLAT -> {
                // Uses the same two ids as the other styles, but this layout's root must be a
                // FrameLayout to build the CoverBinding.
                val view = inflater.inflate(R.layout.item_category_flat_style, parent, false)
                var missingId = 2131363542
                val image = ViewBindings.findChildViewById(view, 2131362618) as ImageView?
                if (image != null) {
                    val title = ViewBindings.findChildViewById(view, 2131363542) as TextView?
                    if (title != null) {
                        return CategoryFlatStyleItemViewHolder(
                            binding = CoverBinding(view as FrameLayout, image, title),
                            listener = listener,
                        )
                    }
                } else {
                    missingId = 2131362618
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }

            else -> {
                // Reached for STYLE_BOOK and for any view type not matched above.
                val view = inflater.inflate(R.layout.item_client_overview_category_style_book, parent, false)
                var missingId = 2131363542
                val image = ViewBindings.findChildViewById(view, 2131362618) as ImageView?
                if (image != null) {
                    val title = ViewBindings.findChildViewById(view, 2131363542) as TextView?
                    if (title != null) {
                        return ClientOverviewCategoryStyleItemViewHolder(
                            binding = ItemHeaderBinding(image, view as LinearLayout, title),
                            listener = listener,
                        )
                    }
                } else {
                    missingId = 2131362618
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }
        }
    }
}
