/*
 * Binds one overview section into a titled, horizontally scrolling list with a see-more button.
 * setData treats null contents as an empty list and decides whether the button shows. It routes
 * button clicks to the listener, installs a fresh ClientOverviewSingleStyleItemAdapter with a
 * horizontal LinearLayoutManager, and then applies the title color from SessionPrefs.
 */
package com.telvatix.elibrary.android.features.library.client.overview

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.telvatix.components.android.model.ContentModel
import com.telvatix.elibrary.android.model.response.ListClientOverviewsResponseModel
import app.binding.SettingsListBinding
import session.prefs.SessionPrefs
import app.ui.parseHexColor

internal class ClientOverviewSingleStyleViewHolder(
    private val binding: SettingsListBinding,
    private val listener: ClientOverviewEventListener?
) : RecyclerView.ViewHolder(binding.rootView) {
    fun setData(data: ListClientOverviewsResponseModel.Home) {
        val items = data.contents ?: arrayListOf<ContentModel>()

        with(binding) {
            val isNewContent = data.type == "NewContent"

            // The button is hidden only when both conditions hold: fewer than 4 items and a type
            // other than "NewContent". For example, 3 items of another type give GONE, while 3
            // "NewContent" items, or 4 items of any type, give VISIBLE.
            actionButton.visibility = when (items.size < 4 && !isNewContent) {
                true -> View.GONE
                false -> View.VISIBLE
            }
            actionButton.setOnClickListener {
                if (data.type == "NewContent") {
                    listener?.onListHomeContents(data.contentType, data.title)
                } else {
                    // The category id comes from the first item, so an empty section passes "" to
                    // onSeeMore.
                    val id = items.firstOrNull()?.categoryId ?: ""
                    listener?.onSeeMore(id, data.type, data.title)
                }
            }
            emptyText.text = data.title ?: "-"
            with(list) {
                // A new adapter is built on each bind, so a recycled holder never keeps the
                // previous section's items.
                adapter = ClientOverviewSingleStyleItemAdapter(items, listener, data.type)
                layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            }
            setupViewColor()
        }
    }

    private fun setupViewColor() {
        // When parsing yields null, the views keep whatever text colors they already had, possibly
        // from an earlier bind.
        val textColor = SessionPrefs.getPreference("pref_color_title").parseHexColor()
        if (textColor != null) {
            binding.actionButton.setTextColor(textColor)
            binding.emptyText.setTextColor(textColor)
        }
    }
}
