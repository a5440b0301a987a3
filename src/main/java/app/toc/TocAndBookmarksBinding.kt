package app.toc

import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/** Views of the table of contents panel (layout toc_and_bookmarks). */
class TocAndBookmarksBinding(val root: FrameLayout, val tocList: RecyclerView, val emptyText: TextView)
