/*
 * Shows a publication's chapter list with the book's bookmarks beneath it, themed by a colour
 * mode. The hosting context must implement TocAndBookmarksEventListener, which is handed to each
 * TocItemAdapter so that row taps reach it. onViewCreated reads the publication, the selected
 * chapter and the colour mode from the arguments. updateCurrentChapter later swaps in a new
 * adapter with a new selection.
 */
package app.toc

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.extensions.buildChapterList
import com.telvatix.elibrary.android.R
import org.readium.r2.shared.Publication

class TocAndBookmarksFragment : Fragment() {

    private var toc: Publication? = null
    private var selectedTocId: String? = null
    private var listener: TocAndBookmarksEventListener? = null
    private var binding: TocAndBookmarksBinding? = null
    private var colorMode: Int = 0

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Attaching to any other host fails at once, since rows would have nowhere to report to.
        if (context !is TocAndBookmarksEventListener) {
            throw RuntimeException("$context must implement TocAndBookmarksEventListener")
        }
        listener = context
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, state: Bundle?): View {
        val view = inflater.inflate(R.layout.toc_and_bookmarks, container, false)

        // Tracks which required view was being looked up, so the error below names the first one
        // that is missing.
        var missingViewId = R.id.tocList
        val tocList = view.findViewById<RecyclerView>(R.id.tocList)
        if (tocList != null) {
            missingViewId = R.id.emptyText
            val emptyText = view.findViewById<TextView>(R.id.emptyText)
            if (emptyText != null) {
                // Later methods reach the list, the empty text and the root only through this
                // binding.
                binding = TocAndBookmarksBinding(view as FrameLayout, tocList, emptyText)
                return view
            }
        }

        val missingId = view.resources.getResourceName(missingViewId)
        throw NullPointerException("Missing required view with ID: $missingId")
    }

    /** Marks the chapter [current] names (none when null) as the one being read. */
    fun updateCurrentChapter(current: (() -> String?)?) {
        // The new selection is recorded even when no list can be built, for example before
        // onViewCreated has read the publication.
        selectedTocId = current?.invoke()
        val chapters = toc?.buildChapterList() ?: return
        // A fresh adapter is set rather than updating rows in place, and nothing happens if the
        // view has no binding yet.
        binding?.tocList?.adapter = TocItemAdapter(chapters, selectedTocId, listener, colorMode)
    }

    override fun onDetach() {
        super.onDetach()
        // Dropped so that a detached fragment holds no reference to its host.
        listener = null
    }

    override fun onViewCreated(view: View, state: Bundle?) {
        super.onViewCreated(view, state)

        colorMode = arguments?.getInt("current-color-mode", 0) ?: 0
        selectedTocId = arguments?.getString("toc-selected", null)
        @Suppress("DEPRECATION")
        toc = arguments?.getSerializable("publication") as? Publication

        // With no publication argument, neither branch runs and the empty text keeps its layout
        // visibility.
        val current = toc
        if (current != null) {
            val chapters = current.buildChapterList()
            if (chapters != null && chapters.isNotEmpty()) {
                // 8 is View.GONE, so the empty text is hidden because the list has rows.
                binding!!.emptyText.visibility = 8

                val layoutManager = LinearLayoutManager(requireContext())
                binding!!.tocList.apply {
                    this.layoutManager = layoutManager
                    adapter = TocItemAdapter(
                        toc?.buildChapterList() ?: ArrayList(),
                        selectedTocId,
                        listener,
                        colorMode
                    )
                }
            } else {
                // 0 is View.VISIBLE, shown when the chapter list is null or empty.
                binding!!.emptyText.visibility = 0
            }
        }

        val mode = colorMode
        // Modes 1, 2 and 3 pick fixed colours, and any other value, including the default 0, gives
        // white.
        val background = when (mode) {
            1 -> Color.parseColor("#FFEBC6")
            2 -> Color.parseColor("#1B2836")
            3 -> Color.parseColor("#000000")
            else -> Color.parseColor("#FFFFFF")
        }

        binding!!.root.setBackgroundColor(background)
        // The book's bookmarks show under the contents (nothing else adds BookmarkFragment).
        childFragmentManager.beginTransaction().replace(R.id.bookmark_container, reader.bookmark.BookmarkFragment().apply { arguments = Bundle().apply { putInt("current-color-mode", colorMode) } }).commit()
    }
}
