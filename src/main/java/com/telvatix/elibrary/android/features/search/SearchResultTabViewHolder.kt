/*
 * Binds one search result to a row: it shows or hides the title, author and file-type icon, loads
 * the cover with Glide, and wires clicks that play a scale animation and pass the optional
 * callback to it. Bibliography entries without a cover hide the default view and show a button
 * tinted with the Dewey color. Because holders are recycled, each visibility and listener choice
 * sets both of its cases, so a previous item's state is overwritten. The companion gives Java
 * callers the same click animation.
 */
package com.telvatix.elibrary.android.features.search

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.binding.SearchResultTabBinding
import app.rental.playScaleAnimation
import com.bumptech.glide.Glide
import com.telvatix.components.android.model.ContentModel
import com.telvatix.elibrary.android.R

class SearchResultTabViewHolder(val binding: SearchResultTabBinding) :
    RecyclerView.ViewHolder(binding.root) {

    /**
     * When callBack is omitted, each click still animates and passes a null callback.
     */
    fun setData(data: ContentModel, callBack: (() -> Unit)? = null) {

        if (data.authorName.isNullOrEmpty())
            binding.authorText.visibility = View.GONE
        else
            binding.authorText.visibility = View.VISIBLE

        binding.titleText.text = data.title
        binding.authorText.text = data.authorName


        // The match is exact and case-sensitive; any other fileType, including null, hides the
        // icon.
        if (data.fileType == "epub") {
            binding.fileTypeIcon.setImageResource(R.drawable.ic_epub_icon)
            binding.fileTypeIcon.visibility = View.VISIBLE
        } else if (data.fileType == "pdf") {
            binding.fileTypeIcon.setImageResource(R.drawable.ic_pdf_item)
            binding.fileTypeIcon.visibility = View.VISIBLE
        } else {
            binding.fileTypeIcon.visibility = View.GONE
        }

        val imageURl = data.coverImage

        // An empty string is not null, so it also takes this Glide branch.
        if (imageURl != null) {
            Glide.with(binding.root)
                .load(imageURl)
                .placeholder(R.drawable.item_placeholder)
                .error(R.drawable.item_placeholder)
                .into(binding.coverImage)


            // Only the row animation receives callBack; the icon animation runs with a 0.2f
            // argument and no callback.
            binding.coverImage.setOnClickListener {

                binding.fileTypeIcon.playScaleAnimation(0.2f)
                itemView.playScaleAnimation(callback = callBack)
            }

        } else if (data.contentType == "equipment"
            && data.coverImage.isNullOrEmpty()
        ) {
            // coverImage is null in this branch, so only contentType decides it.
            binding.coverImage.setOnClickListener {

                itemView.playScaleAnimation(callback = callBack)
            }
        } else {
            // Clearing the listener stops a recycled row from keeping the previous item's click.
            binding.coverImage.setOnClickListener(null)
        }


        // Bibliography entries without a cover get a colored placeholder button
        if (data.coverImage.isNullOrEmpty() && data.contentType == "bibliography") {
            binding.bibTitleText.text = data.trimmedTitle

            binding.bibButton.visibility = View.VISIBLE
            binding.defaultView.visibility = View.GONE


            // Color.parseColor throws if deweyColor is not a valid color string.
            binding.bibTitleText.setTextColor(Color.parseColor(data.deweyColor))
            binding.bibAuthor.text = data.authorName
            binding.bibBackground.setBackgroundColor(Color.parseColor(data.deweyColor))


            binding.bibButton.setOnClickListener {
                itemView.playScaleAnimation(callback = callBack)
            }


            // The badge appears only for "Set" entries that have a volume.
            if (data.bibliographyType == "Set" && data.volume != null) {


                binding.volumeBadge.text = data.volume.toString()

                val color = Color.parseColor(data.deweyColor)
                binding.volumeBadge.setTextColor(color)
                // mutate() keeps the stroke change on this view's drawable; the cast throws if the
                // background is null or not a GradientDrawable.
                val drawable = binding.volumeBadge.background?.mutate() as GradientDrawable

                // This turns 1 dp into pixels, truncated: a density of 2.75 gives 2 px.
                val strokeWidth = (1 * itemView.resources.displayMetrics.density).toInt()
                drawable.setStroke(strokeWidth, color)

                binding.volumeBadge.visibility = View.VISIBLE
            } else {
                binding.volumeBadge.visibility = View.GONE
            }

        } else {
            binding.bibButton.visibility = View.GONE
            binding.defaultView.visibility = View.VISIBLE
        }

    }

    companion object {
        // Click handlers the Java listeners call (BibClickListener kind 1, SearchItemClickListener
        // kind 0): the bibliography button and the equipment cover of setData.
        @JvmStatic
        fun onBibliographyClick(holder: SearchResultTabViewHolder, callBack: (() -> Unit)?, view: View) {
            // This plays the same animation as the bibliography button listener in setData.
            holder.itemView.playScaleAnimation(callback = callBack)
        }

        @JvmStatic
        fun onEquipmentClick(holder: SearchResultTabViewHolder, callBack: (() -> Unit)?, view: View) {
            holder.itemView.playScaleAnimation(callback = callBack)
        }
    }
}
