/*
 * Data record of one PDF bookmark: the book, its title, the bookmarked page, progression and time.
 */
package app.reading4

data class PdfBookmark(
    @JvmField val id: Int,
    @JvmField val bookId: String,
    @JvmField val bookTitle: String,
    @JvmField val pageBookmark: Int,
    @JvmField val progression: Float,
    @JvmField val timestamp: Long
)
