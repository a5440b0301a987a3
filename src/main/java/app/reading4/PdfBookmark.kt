package app.reading4

/**
 * PDF page bookmark; as a data class, equality compares every field, including timestamp.
 */
data class PdfBookmark(
    val id: Int,
    val bookId: String,
    val bookTitle: String,
    val pageBookmark: Int,
    val progression: Float,
    val timestamp: Long
)
