/*
 * Shows keyword suggestions as a multi-choice list with a checkbox icon per row. Chosen keywords
 * live in selectedKeywords. setSelectedKeywords replaces them from outside and rebinds every row.
 * A tap flips one keyword, rebinds its row and reports the new state through onItemToggle.
 */
package com.telvatix.elibrary.android.features.bib

import android.view.View
import androidx.viewbinding.ViewBindings
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.AutoKeywordItemBinding
import com.telvatix.elibrary.android.R
import androidx.core.content.ContextCompat

class SearchAutoKeywordAdapter(
    private val onItemToggle: (String, Boolean) -> Unit
) : ListAdapter<String, SearchAutoKeywordAdapter.KeywordViewHolder>(DiffCallback()) {

    /**
     * Kept apart from the list data, so a keyword stays chosen even while it is not in
     * currentList.
     */
    private val selectedKeywords = mutableSetOf<String>()

    /**
     * Copies the keywords into the adapter's own set, so later changes to the caller's set do not
     * reach it. Any row may change, so the whole list is rebound.
     */
    fun setSelectedKeywords(keywords: Set<String>) {
        selectedKeywords.clear()
        selectedKeywords.addAll(keywords)
        notifyDataSetChanged()
    }

    class DiffCallback : DiffUtil.ItemCallback<String>() {
        /**
         * Keywords are plain strings, so identity and contents both reduce to equality.
         */
        override fun areItemsTheSame(oldItem: String, newItem: String) = oldItem == newItem
        override fun areContentsTheSame(oldItem: String, newItem: String) = oldItem == newItem
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): KeywordViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_search_auto_keyword, parent, false)
        // missingId tracks the current lookup, so the exception names the first absent view.
        var missingId = R.id.icon
        val icon = ViewBindings.findChildViewById<View>(view, R.id.icon) as ImageView?
        if (icon != null) {
            missingId = R.id.text_keyword
            val text = ViewBindings.findChildViewById<View>(view, R.id.text_keyword) as TextView?
            if (text != null) {
                return KeywordViewHolder(AutoKeywordItemBinding(icon, view as LinearLayout, text))
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onBindViewHolder(holder: KeywordViewHolder, position: Int) =
        holder.bind(getItem(position))

    inner class KeywordViewHolder(private val binding: AutoKeywordItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(keyword: String) {
            binding.text.text = keyword

            val isSelected = selectedKeywords.contains(keyword)
            // Tints the layout's existing background. mutate keeps the tint from spreading to
            // other views that share that drawable's state.
            binding.root.background.mutate().setTint(
                ContextCompat.getColor(
                    binding.root.context,
                    if (isSelected) R.color.colorAccent else R.color.searchbar_bg
                )
            )

            val iconRes = if (isSelected) R.drawable.check_box_on else R.drawable.check_box_off
            binding.icon.setImageResource(iconRes)
            val textColor = ContextCompat.getColor(
                binding.root.context,
                if (isSelected) R.color.button_text else R.color.medium_dark_blue
            )
            binding.text.setTextColor(textColor)
            binding.root.setOnClickListener {
                // The set is updated before notifyItemChanged so the rebind reads the new state.
                // Only then is the host told.
                if (isSelected) {
                    selectedKeywords.remove(keyword)
                    notifyItemChanged(bindingAdapterPosition)
                    onItemToggle(keyword, false)
                } else {
                    selectedKeywords.add(keyword)
                    notifyItemChanged(bindingAdapterPosition)
                    onItemToggle(keyword, true)
                }
            }
        }
    }
}
