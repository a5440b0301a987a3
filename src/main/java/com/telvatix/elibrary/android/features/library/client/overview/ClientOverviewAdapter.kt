/*
 * Feeds the client overview RecyclerView: an optional banner carousel row, then one row per home
 * section. Banners and sections sit in two separate lists, and the update methods replace each
 * list wholesale. Every position is resolved by skipping the banner row when banners exist.
 * getItemViewType picks a style from the section's layout label or content type.
 * onCreateViewHolder inflates the matching row layout and binds its child views by hand, and
 * onBindViewHolder passes each section to the holder built for it. Every row holder gets the same
 * ClientOverviewEventListener.
 */
package com.telvatix.elibrary.android.features.library.client.overview

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import app.banner.BannerCarouselViewHolder
import app.binding.ButtonListBinding
import app.binding.FilterListBinding
import app.binding.ResultListBinding
import app.binding.SettingsListBinding
import app.binding.ToolbarListBinding
import app.databinding.BannerCarouselBinding
import com.telvatix.elibrary.android.R
import com.telvatix.elibrary.android.model.response.ListClientOverviewsResponseModel.Home
import com.telvatix.elibrary.android.model.response.ListCustomHomeResponseModel
import app.content.ContentLayout
import app.ui.notifyRangeChanged
import androidx.viewbinding.ViewBindings

internal class ClientOverviewAdapter(
    private val listener: ClientOverviewEventListener,
    private val fragmentManager: FragmentManager,
    private val lifecycle: Lifecycle,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Sections shown below the banner row. Position p maps to itemList[p - 1] when banners is
     * non-empty, otherwise to itemList[p].
     */
    private val itemList = mutableListOf<Home>()
    /**
     * When non-empty, all banners share one row at position 0 instead of taking a row each.
     */
    private val banners = mutableListOf<ListCustomHomeResponseModel.Banners>()

    /**
     * The else branch of onCreateViewHolder builds the banner carousel, so STYLE_BANNER and any
     * other unmatched view type become a carousel.
     */
    companion object {
        private const val STYLE_VIDEO = 4
        private const val STYLE_PODCAST = 5
        const val STYLE_BANNER = 0
        const val STYLE_SINGLE = 1
        const val STYLE_DOUBLE = 2
        const val STYLE_CATEGORY = 3
    }

    /**
     * Any other content type, including null, falls back to STYLE_SINGLE. For example, "video"
     * gives STYLE_VIDEO, while "book" or null gives STYLE_SINGLE.
     */
    private fun mappingViewType(type: String?): Int =
        when (type) {
            "podcast" -> STYLE_PODCAST
            "video" -> STYLE_VIDEO
            else -> STYLE_SINGLE
        }

    /**
     * With 3 banners and 5 sections this returns 6; with no banners it returns 5.
     */
    override fun getItemCount(): Int = itemList.size + if (banners.isNotEmpty()) 1 else 0

    override fun getItemViewType(position: Int): Int {
        if (position == 0 && banners.isNotEmpty()) return STYLE_BANNER

        // Example: with banners present, position 3 reads itemList[2].
        val item = itemList[position - if (banners.isNotEmpty()) 1 else 0]
        // Layouts are matched by their declaration order.
        return when (ContentLayout.BY_LABEL[item.type ?: ""]?.ordinal) {
            // A null type is looked up as the empty label. A label missing from BY_LABEL gives a
            // null ordinal, which matches neither branch and falls through to the content-type
            // mapping.
            12, 13 -> STYLE_CATEGORY
            14 -> STYLE_DOUBLE
            else -> mappingViewType(item.contentType)
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
    ) {
        if (position == 0 && banners.isNotEmpty()) {
            // Banners that map to null are dropped, so the carousel can get fewer entries than
            // banners holds.
            val result = banners.mapNotNull { it.mapToContentModel() }
            // If the holder at position 0 is not a carousel, the banner data is not applied.
            if (holder is BannerCarouselViewHolder) {
                holder.setBanners(result)
            }
        } else {
            val item = itemList[position - if (banners.isNotEmpty()) 1 else 0]
            // Holders of any other type are left as they were. Each style's holder takes the whole
            // Home section.
            when (holder) {
                is ClientOverviewCategoryStyleViewHolder -> holder.setData(item)
                is ClientOverviewDoubleStyleViewHolder -> holder.setData(item)
                is ClientOverviewPodcastStyleViewHolder -> holder.setData(item)
                is ClientOverviewSingleStyleViewHolder -> holder.setData(item)
                is ClientOverviewVideoStyleViewHolder -> holder.setData(item)
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Each layout reports the first required child view that is missing.
        return when (viewType) {
            // missingId always holds the id of the lookup that failed, so the throw names the
            // first required view that came back null. The order is button, list, title. The root
            // must be a LinearLayout or the cast fails.
            STYLE_SINGLE -> {
                // The view is inflated against parent for layout params but not attached, because
                // RecyclerView attaches item views itself.
                val view = inflater.inflate(R.layout.item_client_overview_single, parent, false)
                var missingId = 2131362079
                val button = ViewBindings.findChildViewById(view, 2131362079) as Button?
                if (button != null) {
                    missingId = 2131363099
                    val list = ViewBindings.findChildViewById(view, 2131363099) as RecyclerView?
                    if (list != null) {
                        val title = ViewBindings.findChildViewById(view, 2131363765) as TextView?
                        if (title != null) {
                            return ClientOverviewSingleStyleViewHolder(
                                binding = SettingsListBinding(view as LinearLayout, button, list, title),
                                listener = listener,
                            )
                        }
                        missingId = 2131363765
                    }
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }

            STYLE_DOUBLE -> {
                val view = inflater.inflate(R.layout.item_client_overview_double, parent, false)
                // This layout has no button. missingId starts at the title id and switches only
                // when the list lookup fails, which names the same first missing view.
                var missingId = 2131363765
                val list = ViewBindings.findChildViewById(view, 2131363062) as RecyclerView?
                if (list != null) {
                    val title = ViewBindings.findChildViewById(view, 2131363765) as TextView?
                    if (title != null) {
                        return ClientOverviewDoubleStyleViewHolder(
                            binding = ResultListBinding(view as LinearLayout, list, title),
                            listener = listener,
                        )
                    }
                } else {
                    missingId = 2131363062
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }

            // Uses the same button, list, title order and the same button and title ids as the
            // single style; only the list id differs. The views go into a ToolbarListBinding.
            STYLE_CATEGORY -> {
                val view = inflater.inflate(R.layout.item_client_overview_category, parent, false)
                var missingId = 2131362079
                val button = ViewBindings.findChildViewById(view, 2131362079) as Button?
                if (button != null) {
                    missingId = 2131363053
                    val list = ViewBindings.findChildViewById(view, 2131363053) as RecyclerView?
                    if (list != null) {
                        val title = ViewBindings.findChildViewById(view, 2131363765) as TextView?
                        if (title != null) {
                            return ClientOverviewCategoryStyleViewHolder(
                                binding = ToolbarListBinding(view as LinearLayout, button, list, title),
                                listener = listener,
                            )
                        }
                        missingId = 2131363765
                    }
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }

            // Same pattern again, with its own list id, bound into a ButtonListBinding.
            STYLE_VIDEO -> {
                val view = inflater.inflate(R.layout.item_client_overview_video, parent, false)
                var missingId = 2131362079
                val button = ViewBindings.findChildViewById(view, 2131362079) as Button?
                if (button != null) {
                    missingId = 2131363104
                    val list = ViewBindings.findChildViewById(view, 2131363104) as RecyclerView?
                    if (list != null) {
                        val title = ViewBindings.findChildViewById(view, 2131363765) as TextView?
                        if (title != null) {
                            return ClientOverviewVideoStyleViewHolder(
                                binding = ButtonListBinding(view as LinearLayout, button, list, title),
                                listener = listener,
                            )
                        }
                        missingId = 2131363765
                    }
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }

            // Same pattern again, with its own list id, bound into a FilterListBinding.
            STYLE_PODCAST -> {
                val view = inflater.inflate(R.layout.item_client_overview_podcast, parent, false)
                var missingId = 2131362079
                val button = ViewBindings.findChildViewById(view, 2131362079) as Button?
                if (button != null) {
                    missingId = 2131363082
                    val list = ViewBindings.findChildViewById(view, 2131363082) as RecyclerView?
                    if (list != null) {
                        val title = ViewBindings.findChildViewById(view, 2131363765) as TextView?
                        if (title != null) {
                            return ClientOverviewPodcastStyleViewHolder(
                                binding = FilterListBinding(view as LinearLayout, button, list, title),
                                listener = listener,
                            )
                        }
                        missingId = 2131363765
                    }
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }

            else -> BannerCarouselViewHolder(BannerCarouselBinding.inflate(inflater, parent), fragmentManager, lifecycle)
        }
    }

    /**
     * Captures the row count before replacing the banners, so notifyRangeChanged gets both the old
     * and the new count. Adding the first banners or clearing the last one also shifts every
     * section row by one.
     */
    fun updateBanner(items: List<ListCustomHomeResponseModel.Banners>) {
        val itemCount = getItemCount()
        banners.apply {
            clear()
            // The elements are copied into the adapter's own list, so later changes to the
            // caller's list do not reach the adapter.
            addAll(items.toMutableList())
        }
        notifyRangeChanged(itemCount, getItemCount())
    }

    /**
     * Replaces the sections without the emptiness filter that updateItems applies, so empty
     * sections still show as rows.
     */
    fun updateBestSeller(items: List<Home>) {
        val itemCount = getItemCount()
        itemList.apply {
            clear()
            addAll(items.toMutableList())
        }
        notifyRangeChanged(itemCount, getItemCount())
    }

    /**
     * Keeps a "Categories" section only if it has categories. Any other section, including one
     * with a null type, is kept only if it has contents. For example, a Categories section with an
     * empty list is dropped, while a section of another type with two contents is kept.
     */
    @Suppress("NestedBlockDepth")
    fun updateItems(
        items: List<Home>,
        enableNotify: Boolean = true,
    ) = with(itemList) {
        // Taken before clear() so the notification compares the old row count, banner row
        // included, with the new one.
        val rowCount = getItemCount()
        clear()
        for (home in items.toMutableList()) {
            when (home.type) {
                "Categories" -> {
                    if (!home.categories.isNullOrEmpty()) {
                        add(home)
                    }
                }

                else -> {
                    if (!home.contents.isNullOrEmpty()) {
                        add(home)
                    }
                }
            }
        }

        // With enableNotify false the data changes without notifying RecyclerView, so the caller
        // must notify before the next layout pass.
        if (enableNotify) notifyRangeChanged(rowCount, getItemCount())
    }
}
