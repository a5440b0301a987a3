package app.toc

import app.reading4.EpubBookmark

/** What the reader's table of contents and bookmark lists report to the activity hosting them. */
interface TocAndBookmarksEventListener {

    /** A table-of-contents entry was tapped; [href] is the resource (with an optional #fragment). */
    fun onTocItemSelected(href: String)

    /** A bookmark was tapped: its resource, resource type and progression in the resource. */
    fun onBookmarkSelected(href: String, type: String, progression: Float)

    /** A bookmark's delete button was tapped. */
    fun onBookmarkDelete(bookmark: EpubBookmark)

    /** The table of contents asked to be closed. */
    fun onTocFragmentClose()
}
