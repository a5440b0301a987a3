/*
 * Shows publisher suggestions as a single-choice list, displaying each publisher's name. The
 * chosen publisher is held in selectedPublisher. The host changes it through setSelectedPublisher.
 * A row tap toggles it and reports the result to onPublisherClicked, where null means none. In
 * both paths the previous and new rows are notified, so bind repaints the check icon, background
 * tint and text color.
 */
package com.telvatix.elibrary.android.features.bib

import androidx.viewbinding.ViewBindings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.telvatix.elibrary.android.R
import com.telvatix.elibrary.android.model.response.AutoCompleteListPublisherResponseModel
import app.binding.AutoPublisherItemBinding
import androidx.core.content.ContextCompat

class SearchAutoPublisherAdapter(
    private val onPublisherClicked: (AutoCompleteListPublisherResponseModel.Data.Publisher?) -> Unit
) : ListAdapter<AutoCompleteListPublisherResponseModel.Data.Publisher, SearchAutoPublisherAdapter.PublisherViewHolder>(
    DiffCallback()
) {

    /**
     * Holds the whole publisher object, not just its uid. bind and indexOf match rows against it
     * with equals.
     */
    private var selectedPublisher: AutoCompleteListPublisherResponseModel.Data.Publisher? = null

    /**
     * Rows are matched by uid, so a publisher whose other fields change keeps its row.
     * areContentsTheSame then decides whether that row must be rebound.
     */
    class DiffCallback : DiffUtil.ItemCallback<AutoCompleteListPublisherResponseModel.Data.Publisher>() {
        override fun areItemsTheSame(
            oldItem: AutoCompleteListPublisherResponseModel.Data.Publisher,
            newItem: AutoCompleteListPublisherResponseModel.Data.Publisher
        ): Boolean = oldItem.uid == newItem.uid

        override fun areContentsTheSame(
            oldItem: AutoCompleteListPublisherResponseModel.Data.Publisher,
            newItem: AutoCompleteListPublisherResponseModel.Data.Publisher
        ): Boolean = oldItem == newItem
    }

    fun setSelectedPublisher(selectedPublisher: AutoCompleteListPublisherResponseModel.Data.Publisher?) {
        // Positions come from equals on currentList and are taken before the field is replaced. A
        // publisher missing from the list gives -1, which equals NO_POSITION and is skipped.
        val prevPosition = this.selectedPublisher?.let { currentList.indexOf(it) }
            ?: RecyclerView.NO_POSITION
        val newPosition = selectedPublisher?.let { currentList.indexOf(it) } ?: RecyclerView.NO_POSITION
        this.selectedPublisher = selectedPublisher
        if (prevPosition != RecyclerView.NO_POSITION) notifyItemChanged(prevPosition)
        // Example: moving the choice from index 0 to index 2 notifies 0 and 2. Setting null
        // notifies only 0, and setting the same publisher again notifies 0 once.
        if (newPosition != RecyclerView.NO_POSITION && newPosition != prevPosition) {
            notifyItemChanged(newPosition)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): PublisherViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_search_auto_publisher, parent, false)
        // missingId is advanced before each lookup, so the exception names the first missing
        // child.
        var missingId = R.id.icon
        val check = ViewBindings.findChildViewById<View>(view, R.id.icon) as ImageView?
        if (check != null) {
            missingId = R.id.text_publisher
            val text = ViewBindings.findChildViewById<View>(view, R.id.text_publisher) as TextView?
            if (text != null) {
                // Throws ClassCastException if the inflated root is not a LinearLayout.
                return PublisherViewHolder(AutoPublisherItemBinding(check, view as LinearLayout, text))
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onBindViewHolder(holder: PublisherViewHolder, position: Int) =
        holder.bind(getItem(position))

    inner class PublisherViewHolder(private val binding: AutoPublisherItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(publisher: AutoCompleteListPublisherResponseModel.Data.Publisher) {
            // Uses equals rather than the uid match in DiffCallback, so a row shows as chosen only
            // when the objects are equal.
            val isSelected = publisher == selectedPublisher
            binding.text.text = publisher.name
            binding.check.visibility = if (isSelected) View.VISIBLE else View.GONE

            // A fresh mutated drawable per bind keeps this row's tint from reaching other rows
            // built from bg_rounded_item.
            val bgDrawable = ContextCompat.getDrawable(binding.root.context, R.drawable.bg_rounded_item)?.mutate()
            bgDrawable?.setTint(
                ContextCompat.getColor(
                    binding.root.context,
                    if (isSelected) R.color.colorAccent else R.color.searchbar_bg
                )
            )
            binding.root.background = bgDrawable
            binding.text.setTextColor(
                ContextCompat.getColor(
                    binding.root.context,
                    if (isSelected) R.color.button_text else R.color.medium_dark_blue
                )
            )

            binding.root.setOnClickListener {
                val prevPos = selectedPublisher?.let { currentList.indexOf(it) }
                    ?: RecyclerView.NO_POSITION
                // A tap on the already chosen row clears the choice; a tap on any other row takes
                // it over.
                selectedPublisher = if (isSelected) null else publisher
                if (prevPos != RecyclerView.NO_POSITION) notifyItemChanged(prevPos)
                notifyItemChanged(bindingAdapterPosition)
                // Passes the same value just stored in selectedPublisher.
                onPublisherClicked(if (isSelected) null else publisher)
            }
        }
    }
}
