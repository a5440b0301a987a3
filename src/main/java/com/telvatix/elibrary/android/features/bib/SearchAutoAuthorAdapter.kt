/*
 * Shows author suggestions as a single-choice list, with one chosen name held in selectedAuthor.
 * setSelectedAuthor changes the choice from the host. A row tap toggles it and reports the result
 * through onAuthorClicked. Both paths notify only the rows whose look changes, and bind rereads
 * the field to paint the check icon, tint and text color.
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
import app.binding.AutoAuthorItemBinding
import com.telvatix.elibrary.android.R
import androidx.core.content.ContextCompat

class SearchAutoAuthorAdapter(
    private val onAuthorClicked: (String?) -> Unit
) : ListAdapter<String, SearchAutoAuthorAdapter.AuthorViewHolder>(DiffCallback()) {

    /**
     * Null when no author is chosen. bind compares each row's text against it.
     */
    private var selectedAuthor: String? = null

    /**
     * Strings carry no separate id, so identity and contents are both plain equality.
     */
    class DiffCallback : DiffUtil.ItemCallback<String>() {
        override fun areItemsTheSame(oldItem: String, newItem: String): Boolean =
            oldItem == newItem

        override fun areContentsTheSame(oldItem: String, newItem: String): Boolean =
            oldItem == newItem
    }

    fun setSelectedAuthor(selectedAuthor: String?) {
        // Both positions are found before the field changes. indexOf gives -1 for a name not in
        // currentList, the same value as NO_POSITION, and with duplicate names it finds only the
        // first.
        val prevPosition = this.selectedAuthor?.let { currentList.indexOf(it) } ?: RecyclerView.NO_POSITION
        val newPosition = selectedAuthor?.let { currentList.indexOf(it) } ?: RecyclerView.NO_POSITION
        this.selectedAuthor = selectedAuthor
        if (prevPosition != RecyclerView.NO_POSITION) notifyItemChanged(prevPosition)
        // Example: moving from index 1 to 3 notifies 1 and 3. Clearing to null notifies only 1,
        // and choosing index 1 again notifies it once.
        if (newPosition != RecyclerView.NO_POSITION && newPosition != prevPosition) {
            notifyItemChanged(newPosition)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): AuthorViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_search_auto_author, parent, false)
        // missingId follows the lookup, so the exception names the first child not found.
        var missingId = R.id.text_author
        val text = ViewBindings.findChildViewById<View>(view, R.id.text_author) as TextView?
        if (text != null) {
            missingId = R.id.icon
            val icon = ViewBindings.findChildViewById<View>(view, R.id.icon) as ImageView?
            if (icon != null) {
                return AuthorViewHolder(AutoAuthorItemBinding(icon, view as LinearLayout, text))
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onBindViewHolder(holder: AuthorViewHolder, position: Int) =
        holder.bind(getItem(position))

    inner class AuthorViewHolder(private val binding: AutoAuthorItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(author: String) {
            val isSelected = author == selectedAuthor
            binding.text.text = author
            binding.icon.visibility = if (isSelected) View.VISIBLE else View.GONE
            // mutate gives this row its own drawable state, so its tint does not reach other rows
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
            // isSelected is the state at bind time, so tapping the chosen row clears the choice
            // and tapping any other row moves it there.
            binding.root.setOnClickListener {
                val prevPos = selectedAuthor?.let { currentList.indexOf(it) } ?: RecyclerView.NO_POSITION
                selectedAuthor = if (isSelected) null else author
                if (prevPos != RecyclerView.NO_POSITION) notifyItemChanged(prevPos)
                notifyItemChanged(bindingAdapterPosition)
                // Passes the same value just stored in selectedAuthor: null on deselect.
                onAuthorClicked(if (isSelected) null else author)
            }
        }
    }
}
