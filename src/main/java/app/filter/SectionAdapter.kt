/*
 * Lists content sections as rows, each with a title, a subtitle, a button and a horizontal strip
 * of its items, and shows a single empty-state row when there are none. While sections is empty,
 * position 0 is the empty row with type 0; every other row is type 1 and binds sections[position].
 * updateData replaces the whole list and sends the matching change notifications, including the
 * switch to the empty-state row.
 */
package app.filter

import com.telvatix.elibrary.android.R

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.databinding.SectionBinding
import app.content.ContentSection
import app.search.ui.EmptyViewHolder
import app.search.ui.ScrollSyncListener
import app.search.ui.SectionClickListener
import app.search.ui.SectionAdapter as SectionContentAdapter
import app.search.ui.ThumbnailAdapter
import app.search.ui.ThumbnailDecoration
import app.search.ui.ThumbnailViewHolder
import app.common.EmptyStateBinding
import app.ui.list.ContentActionListener
import app.ui.list.ViewUtils
import app.ui.notifyRangeChanged
import com.telvatix.components.android.model.ContentModel
import kotlin.jvm.internal.Ref

class SectionAdapter(
    val listener: ContentActionListener,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Change it through updateData so the notifications match the contents.
     */
    val sections = ArrayList<ContentSection<ContentModel>>()

    override fun getItemViewType(position: Int): Int {
        val empty = position == 0 && sections.isEmpty()
        return if (empty) 0 else 1
    }

    /**
     * Never below 1, so an empty list still yields the empty-state row.
     */
    override fun getItemCount(): Int = sections.size.coerceAtLeast(1)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = ViewUtils.inflaterFor(parent, "parent")
        // Type 0 is the empty-state row; any other type inflates the section layout.
        if (viewType == 0) {
            val emptyBinding = EmptyStateBinding.inflate(inflater, parent)
            return EmptyViewHolder(emptyBinding.root as FrameLayout)
        }
        val view = inflater.inflate(R.layout.item_section, parent, false)
        // Holds the id of the last lookup, so the throw below can name the view that was missing.
        var missingId = 0

        // Looks up a required child view and remembers its id for the error message
        fun <T : View> find(id: Int): T? {
            missingId = id
            val found: View? = androidx.viewbinding.ViewBindings.findChildViewById(view, id)
            @Suppress("UNCHECKED_CAST")
            return found as T?
        }

        run {
            val button = find<Button>(R.id.confirm_button) ?: return@run
            val sectionList = find<RecyclerView>(R.id.section_list) ?: return@run
            val thumbnailList = find<RecyclerView>(R.id.thumbnail_list) ?: return@run
            // Required to exist but not kept in the binding.
            find<RelativeLayout>(R.id.view_0588) ?: return@run
            val titleView = find<TextView>(R.id.title_view) ?: return@run
            val subtitleView = find<TextView>(R.id.subtitle_view) ?: return@run
            val sectionBinding = SectionBinding(view as LinearLayout, button, sectionList, thumbnailList, titleView, subtitleView)
            return ThumbnailViewHolder(sectionBinding, listener)
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Matches getItemViewType, so the holder here is the EmptyViewHolder.
        if (position == 0 && sections.isEmpty()) {
            (holder as? EmptyViewHolder)?.let { it.showNoData() }
        } else {
            val item = sections[position]

            val handler = holder as? ThumbnailViewHolder

            handler?.binding?.run {
                titleView.visibility = View.VISIBLE
                titleView.text = item.title

                subtitleView.visibility = View.VISIBLE
                subtitleView.text = item.subtitle

                // The click listener receives the holder and this row's section.
                button.setOnClickListener(SectionClickListener(handler, item))

                try {
                    contentList.adapter = SectionContentAdapter(item, handler.listener)

                    // Built vertical and then switched to horizontal, so the strip scrolls
                    // horizontally.
                    val manager = LinearLayoutManager(contentList.context, LinearLayoutManager.VERTICAL, false)
                    manager.orientation = RecyclerView.HORIZONTAL
                    contentList.layoutManager = manager

                    // The decoration and the scroll listener receive the same IntRef and
                    // ThumbnailAdapter objects, so a value one writes is read by the other. Each
                    // bind starts both positions at -1 and the count at 0.
                    val firstPosition = Ref.IntRef()
                    firstPosition.element = -1
                    val secondPosition = Ref.IntRef()
                    secondPosition.element = -1
                    val counter = ThumbnailAdapter()
                    counter.count = 0
                    // A recycled row drops its earlier item's decoration, listeners and snap helper first.
                    while (contentList.itemDecorationCount > 0) contentList.removeItemDecorationAt(0)
                    contentList.clearOnScrollListeners()
                    contentList.onFlingListener = null
                    contentList.addItemDecoration(ThumbnailDecoration(firstPosition, handler, counter, secondPosition))

                    contentList.addOnScrollListener(ScrollSyncListener(firstPosition, counter))
                } catch (th: Throwable) {
                    th.printStackTrace()
                }

                // Popular sections hide and disable the button; INVISIBLE keeps its space in the
                // row.
                if (item.sectionType == "Popular") {
                    button.visibility = View.INVISIBLE
                    button.isEnabled = false
                } else {
                    button.visibility = View.VISIBLE
                    button.isEnabled = true
                }
            }
        }
    }

    fun updateData(list: List<ContentSection<ContentModel>>) {
        // Example: from 3 sections, rows 0 to 2 are removed and then row 0 is inserted for the
        // empty state. From 0 sections the removal covers no rows and nothing is inserted, since
        // the empty row is already shown.
        if (list.isEmpty()) {
            val size = sections.size
            sections.clear()
            val range = 0 until size
            notifyItemRangeRemoved(range.first, range.count())
            // The empty-state row then takes the removed sections' place.
            if (size > 0) notifyItemInserted(0)
        } else {
            // The new items are copied into sections, then the old and new sizes go to
            // notifyRangeChanged.
            val size = sections.size
            val newSize = list.size
            sections.clear()
            sections.addAll(list)
            notifyRangeChanged(this, size, newSize)
        }
    }
}
