/*
 * Binds a section into a titled row of video cards with a see-more button. setData shows the
 * button only when there is more than one item and sends button clicks to one of three listener
 * callbacks based on the section type. It builds a new ClientOverviewVideoStyleItemAdapter over
 * the whole section and applies the title color from SessionPrefs. The companion handleClick
 * applies the same type mapping through a given holder's listener.
 */
package com.telvatix.elibrary.android.features.library.client.overview

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.telvatix.components.android.model.ContentModel
import com.telvatix.elibrary.android.model.response.ListClientOverviewsResponseModel
import app.binding.ButtonListBinding
import session.prefs.SessionPrefs
import app.ui.parseHexColor

internal class ClientOverviewVideoStyleViewHolder(
    private val binding: ButtonListBinding,
    private val listener: ClientOverviewEventListener?
) : RecyclerView.ViewHolder(binding.linearLayout) {
    fun setData(data: ListClientOverviewsResponseModel.Home) {
        val items = data.contents ?: arrayListOf<ContentModel>()
        with(binding) {
            // For example, 1 item gives GONE, 2 items give VISIBLE, and null contents become an
            // empty list and give GONE.
            button.visibility = when (items.count() > 1) {
                true -> View.VISIBLE
                false -> View.GONE
            }
            button.setOnClickListener {
                // Types are checked in order. "NewContent" passes contentType and title,
                // "CategoryEbook" passes categoryId, and every other type passes the title with
                // the raw contents, which may be null, unlike items.
                if (data.type == "NewContent") {
                    listener?.onListHomeContents(data.contentType, data.title)
                } else if (data.type == "CategoryEbook") {
                    listener?.onSeeMoreVideosCategory(data.categoryId)
                } else {
                    listener?.onSeeMoreVideos(data.title, data.contents)
                }
            }
            textView.text = data.title ?: "-"
            with(recyclerView) {
                // The adapter receives the section itself, not items, so it reads contents on its
                // own and shows no cards when they are null.
                adapter = ClientOverviewVideoStyleItemAdapter(data, listener)
                layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            }
            setupViewColor()
        }
    }

    private fun setupViewColor() {
        // When parsing yields null, the button and title keep their current text colors.
        val textColor = SessionPrefs.getPreference("pref_color_title").parseHexColor()
        if (textColor != null) {
            binding.button.setTextColor(textColor)
            binding.textView.setTextColor(textColor)
        }
    }

    companion object {
        /** The section button's action as in setData, for Java click listeners (app.main.ArgsClickListener). */
        @JvmStatic
        fun handleClick(data: ListClientOverviewsResponseModel.Home, holder: ClientOverviewVideoStyleViewHolder, view: View) {
            // When the holder's listener is null, every branch does nothing.
            when (data.type) {
                "NewContent" -> holder.listener?.onListHomeContents(data.contentType, data.title)
                "CategoryEbook" -> holder.listener?.onSeeMoreVideosCategory(data.categoryId)
                else -> holder.listener?.onSeeMoreVideos(data.title, data.contents)
            }
        }
    }
}
