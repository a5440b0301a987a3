/*
 * Binds one overview section as a titled horizontal list. The header text and the see-more button
 * come from the section, and a new ClientOverviewPodcastStyleItemAdapter fills the nested
 * RecyclerView with the section's items. The see-more target depends on the section type, and the
 * header colors are applied from a session preference after everything else is bound.
 */
package com.telvatix.elibrary.android.features.library.client.overview

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.telvatix.elibrary.android.model.response.ListClientOverviewsResponseModel.Home
import app.binding.FilterListBinding
import session.prefs.SessionPrefs
import app.ui.parseHexColor

class ClientOverviewPodcastStyleViewHolder(
    private val binding: FilterListBinding,
    private val listener: ClientOverviewEventListener?,
) : RecyclerView.ViewHolder(binding.rootView) {

    private fun setupViewColor() {
        val prefs = SessionPrefs.prefs
        // If the preference does not parse to a color, the layout's own text colors stay in place.
        val color = SessionPrefs.getPreference("pref_color_title").parseHexColor()
        color?.let {
            binding.apply {
                actionButton.setTextColor(it)
                emptyText.setTextColor(it)
            }
        }
    }

    fun setData(data: Home) {
        val itemList = data.contents ?: arrayListOf()
        binding.apply {
            // The see-more button is hidden when the section has no contents, and a null contents
            // list counts as none.
            actionButton.visibility = when (itemList.isNotEmpty()) {
                true -> View.VISIBLE
                false -> View.GONE
            }
            val clickListener = View.OnClickListener {
                // NewContent lists home contents by content type, CategoryEbook opens the category
                // by its id, and any other type passes the already loaded contents along.
                when (data.type) {
                    "NewContent" -> {
                        listener?.onListHomeContents(data.contentType, data.title)
                    }
                    "CategoryEbook" -> {
                        listener?.onSeeMorePodcastsCategory(data.categoryId, data.title)
                    }
                    else -> {
                        listener?.onSeeMorePodcasts(data.title, data.contents)
                    }
                }
            }
            actionButton.setOnClickListener(clickListener)
            emptyText.text = data.title ?: "-"
            ClientOverviewPodcastStyleItemAdapter(data, listener).let { adapter ->
                list.adapter = adapter
                list.layoutManager = LinearLayoutManager(list.context).apply {
                    orientation = RecyclerView.HORIZONTAL
                }
            }
            setupViewColor()
        }
    }
}
