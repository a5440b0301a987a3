package app.toc

import app.reading4.EpubBookmark

/** What the reader's table of contents and bookmark lists report to the activity hosting them. */
interface TocAndBookmarksEventListener {

    /** A table-of-contents entry was tapped; [href] is the resource (with an optional #fragment). */
    fun onTocItemSelected(href: String)

    /** A bookmark was tapped. */
    fun onBookmarkSelected(bookmark: EpubBookmark)

    /** A bookmark's delete button was tapped. */
    fun onBookmarkDelete(bookmark: EpubBookmark)
}
