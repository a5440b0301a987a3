/*
 * Shows set-name suggestions as a single-choice list of strings, with one chosen name in
 * selectedSetName. setSelectedSetName updates it from the host. A row tap toggles it and reports
 * the result through onSetNameClicked, with null meaning nothing chosen. Each path notifies only
 * the old and new rows, and bind rereads the field to show the check icon, tint and text color.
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
import app.binding.AutoSetNameItemBinding
import com.telvatix.elibrary.android.R
import androidx.core.content.ContextCompat

class SearchAutoSetNameAdapter(
    private val onSetNameClicked: (String?) -> Unit
) : ListAdapter<String, SearchAutoSetNameAdapter.SetNameViewHolder>(DiffCallback()) {

    /**
     * Null when no set name is chosen. bind compares it with each row's text.
     */
    private var selectedSetName: String? = null

    /**
     * Plain strings have no separate id, so both checks are equality.
     */
    class DiffCallback : DiffUtil.ItemCallback<String>() {
        override fun areItemsTheSame(oldItem: String, newItem: String): Boolean =
            oldItem == newItem

        override fun areContentsTheSame(oldItem: String, newItem: String): Boolean =
            oldItem == newItem
    }

    fun setSelectedSetName(selectedSetName: String?) {
        // indexOf finds the first equal name, or -1, which equals NO_POSITION. Both positions are
        // taken before the field changes.
        val prevPosition = this.selectedSetName?.let { currentList.indexOf(it) } ?: RecyclerView.NO_POSITION
        val newPosition = selectedSetName?.let { currentList.indexOf(it) } ?: RecyclerView.NO_POSITION
        this.selectedSetName = selectedSetName
        if (prevPosition != RecyclerView.NO_POSITION) notifyItemChanged(prevPosition)
        // The second notify is skipped when the old and new rows share a position, as when the
        // same name is set again, and when the new name is null or absent.
        if (newPosition != RecyclerView.NO_POSITION && newPosition != prevPosition) {
            notifyItemChanged(newPosition)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): SetNameViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_search_auto_set_name, parent, false)
        // The exception names whichever lookup failed first: icon, then text_set_name.
        var missingId = R.id.icon
        val check = ViewBindings.findChildViewById<View>(view, R.id.icon) as ImageView?
        if (check != null) {
            missingId = R.id.text_set_name
            val text = ViewBindings.findChildViewById<View>(view, R.id.text_set_name) as TextView?
            if (text != null) {
                return SetNameViewHolder(AutoSetNameItemBinding(check, view as LinearLayout, text))
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onBindViewHolder(holder: SetNameViewHolder, position: Int) =
        holder.bind(getItem(position))

    inner class SetNameViewHolder(private val binding: AutoSetNameItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(setName: String) {
            val isSelected = setName == selectedSetName
            binding.text.text = setName
            binding.check.visibility = if (isSelected) View.VISIBLE else View.GONE

            // mutate separates this row's drawable state, so its tint does not affect other rows
            // using bg_rounded_item.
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

            // isSelected is captured at bind time. The row is rebound after every change, so it
            // matches what the user sees.
            binding.root.setOnClickListener {
                // Taken before the reassignment so the previously chosen row can be repainted.
                val prevPos = selectedSetName?.let { currentList.indexOf(it) } ?: RecyclerView.NO_POSITION
                selectedSetName = if (isSelected) null else setName
                if (prevPos != RecyclerView.NO_POSITION) notifyItemChanged(prevPos)
                notifyItemChanged(bindingAdapterPosition)
                onSetNameClicked(if (isSelected) null else setName)
            }
        }
    }
}
