/*
 * Binds one content entry into a card of a double-style row: author or channel, title, a count
 * line, a file-type tag, the cover and a rental button. setData keeps the bound item so that
 * updateData can rebind the card only when an incoming item has the same contentId. A tap on the
 * cover hides the tag and animates the cover before reporting the content id, with the cover as
 * the shared view. showTag makes the tag visible again.
 */
package com.telvatix.elibrary.android.features.library.client.overview

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.view.View
import android.widget.Button
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.telvatix.components.android.model.ContentModel
import com.telvatix.elibrary.android.R
import com.telvatix.elibrary.android.features.library.category.CategoryInsetsAdapter
import com.telvatix.elibrary.android.model.response.toBookModel
import app.content.LoanAction
import databinding.DoubleStyleItemBinding
import session.prefs.SessionPrefs
import app.rental.RentalButtonStyler
import app.rental.playScaleAnimation
import app.ui.loadImage
import app.ui.parseHexColor

class ClientOverviewDoubleStyleItemViewHolder(
    private val binding: DoubleStyleItemBinding,
    val listener: ClientOverviewEventListener?
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * The last item given to setData; updateData compares its contentId with the incoming one.
     */
    private var itemData: ContentModel? = null

    fun setData(data: ContentModel?) {
        itemData = data
        binding.apply {
            // Videos show the channel name and all other types show the author; a null value shows
            // "-".
            author.text = if (data?.contentType == "video") {
                data.channelName?.trim() ?: "-"
            } else {
                data?.authorName?.trim() ?: "-"
            }
            title.text = data?.title?.trim() ?: "-"
            // When concurrent is set, the afc label is shown with waitingAmount, or "0" if that is
            // null; otherwise the range label is shown with an empty value.
            data?.concurrent?.let {
                countLabel.text = itemView.resources.getString(R.string.book_cnt_afc_title)
                countValue.text = data?.waitingAmount?.toString() ?: "0"
            } ?: run {
                countLabel.text = itemView.resources.getString(R.string.book_cnt_range_text)
                countValue.text = ""
            }
            index.text = (absoluteAdapterPosition + 1).toString()
            val tagDrawable = when {
                data?.fileType == "epub" -> R.drawable.ic_epub_tag
                data?.fileType == "pdf" -> R.drawable.ic_pdf_tag
                else -> null
            }
            // For file types other than epub and pdf no image is set, so the tag keeps its current
            // image but is still made visible.
            tagDrawable?.let { tag.setImageResource(it) }
            tag.visibility = View.VISIBLE
            // Each card's cover gets a name built from its position, and this same cover view is
            // what onItemClicked passes as sharedView.
            val transitionName =
                CategoryInsetsAdapter.appendIndex(absoluteAdapterPosition, "details-")
            cover.apply {
                setTransitionName(transitionName)
                data?.coverImage?.let { url ->
                    loadImage(url, blurRadius = 0)
                    setOnClickListener {
                        onItemClicked(binding.tag, binding.cover, data?.contentId, binding.cover)
                    }
                } ?: run {
                    setImageDrawable(null)
                    setOnClickListener(null)
                }
            }
            button.apply {
                setButtonColor(this)
                setupButtonState(
                    data?.rentalStatus,
                    data?.waitingQueue
                )
                setOnClickListener {
                    data?.toBookModel()?.let { bookModel ->
                        listener?.onOverviewDoubleStyleButtonClicked(bookModel)
                    }
                }
            }
        }
    }

    private fun setButtonColor(button: Button) {
        SessionPrefs.getPreference("pref_color_primary").parseHexColor()?.let {
            button.background?.colorFilter =
                PorterDuffColorFilter(it, PorterDuff.Mode.SRC_ATOP)
        }
        SessionPrefs.getPreference("pref_color_on_primary").parseHexColor()?.let {
            button.setTextColor(it)
        }
    }

    private fun onItemClicked(tag: ImageView?, cover: ImageView?, contentId: String?, sharedView: View) {
        tag?.visibility = View.GONE
        // The listener call is handed to playScaleAnimation as its lambda rather than made
        // directly.
        cover?.playScaleAnimation {
            listener?.onOverviewDoubleStyleBookClicked(contentId, sharedView)
        }
    }

    /**
     * A null status or a label not found in BY_LABEL falls back to RENT, and a null queue is shown
     * as "1".
     */
    private fun setupButtonState(rentalStatus: String?, waitingQueue: Int?) {
        RentalButtonStyler.applyRentalState(
            binding.button,
            rentalStatus?.let { LoanAction.BY_LABEL[it] } ?: LoanAction.RENT,
            (waitingQueue ?: 1).toString()
        )
    }

    fun showTag() {
        binding.tag.visibility = View.VISIBLE
    }

    fun updateData(data: ContentModel?) {
        if (data != null && data.contentId == itemData?.contentId) {
            setData(data)
        }
    }
}
