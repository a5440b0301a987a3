package app.content.list

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.content.ContentSection
import app.ui.list.ContentActionListener
import com.telvatix.elibrary.android.R

/**
 * The holder of one standard section row in SectionAdapter (layouts book_section and
 * content_container). styles receives the clicks of the section's items and its "see more"
 * button; compact is handed to the grid adapter of the shelf.
 */
class BookHolder(
    itemView: View,
    val styles: ContentActionListener,
    val compact: Boolean
) : RecyclerView.ViewHolder(itemView) {

    /** Styles that carry no shelf of their own (placeholders, data-only rows, filters): never shown. */
    val styleKeys: List<String> = listOf("STYLE_PLACEHOLDER", "STYLE_SECTION_DATA", "STYLE_FILTERS")

    /** Shows the row again (it may have been hidden for an earlier section) and wires "see more". */
    fun <T> bindSection(view: View, section: ContentSection<T>) {
        view.visibility = View.VISIBLE
        view.layoutParams?.let {
            it.height = ViewGroup.LayoutParams.WRAP_CONTENT
            view.layoutParams = it
        }
        view.findViewById<View>(R.id.book_section_more_container)?.apply {
            visibility = View.VISIBLE
            setOnClickListener { styles.onSeeMore(section) }
        }
    }

    companion object {
        /** Hides a section row without leaving a gap: gone, and zero high. */
        @JvmStatic
        fun hideSection(view: View) {
            view.visibility = View.GONE
            view.layoutParams?.let {
                it.height = 0
                view.layoutParams = it
            }
        }
    }
}
