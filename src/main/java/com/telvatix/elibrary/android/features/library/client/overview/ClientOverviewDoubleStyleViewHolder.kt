/*
 * Renders a double-style overview section, a title over a horizontal grid of item cards, and
 * passes tag and booking events on to those cards. Each event walks every adapter position, takes
 * the card bound at that position and calls showTag or updateData on it. Positions with no
 * laid-out holder are skipped, so only cards currently on screen are touched. updateData then
 * ignores any card whose contentId differs from the event's item.
 */
package com.telvatix.elibrary.android.features.library.client.overview

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.telvatix.components.android.model.ContentModel
import com.telvatix.elibrary.android.model.response.ListClientOverviewsResponseModel
import app.binding.ResultListBinding
import app.library.listeners.BookTagView
import session.prefs.SessionPrefs
import app.ui.parseHexColor

class ClientOverviewDoubleStyleViewHolder(
    private val binding: ResultListBinding,
    private val listener: ClientOverviewEventListener?
) : RecyclerView.ViewHolder(binding.rootView), BookTagView, OnClientBookingEventListener {

    override fun displayBookTag() {
        findViewHolder { viewHolder ->
            viewHolder.apply {
                showTag()
            }
        }
    }

    override fun onBookingCanceled(data: ContentModel?) {
        findViewHolder { viewHolder ->
            viewHolder.apply {
                updateData(data)
            }
        }
    }

    override fun onBookingCompleted(data: ContentModel?) {
        findViewHolder { viewHolder ->
            viewHolder.apply {
                updateData(data)
            }
        }
    }

    override fun onRentCompleted(data: ContentModel?) {
        findViewHolder { viewHolder ->
            viewHolder.apply {
                updateData(data)
            }
        }
    }

    /**
     * With no adapter the count is 0 and block is never called; findViewHolderForAdapterPosition
     * returns null for positions that are not laid out.
     */
    private fun findViewHolder(block: (ClientOverviewDoubleStyleItemViewHolder) -> Unit) {
        binding.apply {
            val rv = binding.list
            repeat(rv.adapter?.itemCount ?: 0) { i ->
                val vh = rv.findViewHolderForAdapterPosition(i)
                (vh as? ClientOverviewDoubleStyleItemViewHolder)?.let {
                    block.invoke(it)
                }
            }
        }
    }

    fun setData(data: ListClientOverviewsResponseModel.Home) {
        val list = data.contents ?: listOf()
        // The span count is capped at 2, and a horizontal grid treats spans as rows. For example,
        // 5 contents give 2 rows and 1 content gives 1 row, while 0 contents give 0, which maxOf
        // then raises to 1.
        val size = if (list.size <= 2) list.size else 2
        binding.apply {
            title.text = data.title ?: "-"
            // The adapter gets the full list; only the row count is capped.
            val adapter = ClientOverviewDoubleStyleItemAdapter(list, listener)
            this.list.apply {
                this.adapter = adapter
                // A grid needs at least one span, even for an empty list
                layoutManager = GridLayoutManager(context, maxOf(size, 1)).apply { orientation = LinearLayoutManager.HORIZONTAL }
            }
            setupViewColor()
        }
    }

    private fun setupViewColor() {
        binding.apply {
            // A null parse result leaves the title colour unchanged.
            SessionPrefs.getPreference("pref_color_title").parseHexColor()?.let {
                title.setTextColor(it)
            }
        }
    }

}
