package com.telvatix.elibrary.android.features.bib

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.telvatix.elibrary.android.R

/**
 * Keyword chips of BibDataEditBottomSheet. keywords is the caller's list; the remove button only
 * reports the position, and the callback removes the entry and notifies this adapter.
 */
class KeywordAdapter(
    val keywords: List<String>,
    private val removeCallback: RemoveCallback
) : RecyclerView.Adapter<KeywordAdapter.KeywordViewHolder>() {

    interface RemoveCallback {
        fun onRemoveKeyword(position: Int)
    }

    class KeywordViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val text: TextView = view.findViewById(R.id.keywordText)
        val remove: View = view.findViewById(R.id.keywordRemove)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): KeywordViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_bib_keyword, parent, false)
        return KeywordViewHolder(view)
    }

    override fun onBindViewHolder(holder: KeywordViewHolder, position: Int) {
        holder.text.text = keywords[position]
        holder.remove.setOnClickListener {
            val current = holder.bindingAdapterPosition
            if (current != RecyclerView.NO_POSITION) removeCallback.onRemoveKeyword(current)
        }
    }

    override fun getItemCount(): Int = keywords.size

    companion object {
        // The remove button's click for BibClickListener kind 0: the same as onBindViewHolder's.
        @JvmStatic
        fun handleRemoveClick(holder: KeywordViewHolder, adapter: KeywordAdapter, view: View) {
            val current = holder.bindingAdapterPosition
            if (current != RecyclerView.NO_POSITION) adapter.removeCallback.onRemoveKeyword(current)
        }
    }
}
