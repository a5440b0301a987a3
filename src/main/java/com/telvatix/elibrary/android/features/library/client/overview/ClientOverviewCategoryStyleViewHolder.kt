/*
 * Renders one overview section of categories: a title, a horizontal list of category items from
 * ClientOverviewCategoryStyleItemAdapter, and a see-more button that is always made visible. Each
 * setData call builds a new adapter and a new layout manager, so rebinding replaces whatever list
 * the holder showed before. The title and button text colours are applied last, from a stored hex
 * colour preference.
 */
package com.telvatix.elibrary.android.features.library.client.overview

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.telvatix.elibrary.android.model.response.ListClientOverviewsResponseModel
import app.binding.ToolbarListBinding
import session.prefs.SessionPrefs
import app.ui.parseHexColor

class ClientOverviewCategoryStyleViewHolder(
    private val binding: ToolbarListBinding,
    private val listener: ClientOverviewEventListener?
) : RecyclerView.ViewHolder(binding.rootView) {

    fun setData(data: ListClientOverviewsResponseModel.Home) {
        binding.apply {
            val list = data.categories ?: listOf()
            // The section title goes into the view named emptyText; a null title shows "-".
            emptyText.text = data.title ?: "-"
            val adapter = ClientOverviewCategoryStyleItemAdapter(list, listener)
            this.list.apply {
                this.adapter = adapter
                layoutManager = LinearLayoutManager(context).apply { orientation = LinearLayoutManager.HORIZONTAL }
            }
            actionButton.apply {
                visibility = View.VISIBLE
                setOnClickListener {
                    listener?.onSeeMoreCategory()
                }
            }
            setupViewColor()
        }
    }

    private fun setupViewColor() {
        binding.apply {
            // When parseHexColor gives null, both views keep their current text colour.
            SessionPrefs.getPreference("pref_color_title").parseHexColor()?.let {
                actionButton.setTextColor(it)
                emptyText.setTextColor(it)
            }
        }
    }

    companion object {
        /** The section's see-more button: asks the listener to open every category. */
        @JvmStatic
        fun handleCategoryClick(holder: ClientOverviewCategoryStyleViewHolder, view: View) {
            // The view argument is not used; only the holder's listener is called.
            holder.listener?.onSeeMoreCategory()
        }
    }
}
