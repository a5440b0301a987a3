/*
 * Shows a list of keyword strings in a RecyclerView, one TitleRowBinding row each, and reports a
 * tapped row's keyword to the OnKeywordClickListener given at construction. The adapter keeps the
 * caller's mutable list as its backing store, and updateData replaces that list's contents in
 * place before redrawing every row.
 */
package com.telvatix.elibrary.android.features.search

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.TitleRowBinding

/**
 * keywords is cleared and refilled by updateData, so the list passed in here is changed by this
 * adapter.
 */
class SearchKeywordAdapter(
    private val keywords: MutableList<String>,
    private val listener: OnKeywordClickListener
) : RecyclerView.Adapter<SearchKeywordAdapter.SearchKeywordViewHolder>() {


    inner class SearchKeywordViewHolder(private val binding: TitleRowBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(keyword: String) = with(binding) {
            titleText.text = keyword
            // A new click listener is set on each bind, so a recycled row reports the keyword it
            // now shows.
            root.setOnClickListener { listener.onKeywordClicked(keyword) }
        }
    }

    override fun getItemCount(): Int {
        return keywords.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchKeywordViewHolder {
        val binding = TitleRowBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return SearchKeywordViewHolder(binding)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun updateData(keywords: List<String>) {
        this.keywords.clear()
        this.keywords.addAll(keywords)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: SearchKeywordViewHolder, position: Int) {
        holder.bind(keywords[position])
    }

    companion object {
        // A keyword row's click for SearchClickListener kind 0 (the row holder is an inner class,
        // which can't hold statics): the same as SearchKeywordViewHolder.bind's.
        @JvmStatic
        fun handleKeywordClick(adapter: SearchKeywordAdapter, keyword: String, view: android.view.View) {
            adapter.listener.onKeywordClicked(keyword)
        }
    }
}
