package app.reading4

/**
 * Bookmark at a spot inside an EPUB resource; the three locator texts may be null, and only
 * timestamp can change.
 */
data class EpubBookmark(
    val id: Int,
    val bookId: String,
    val publicationId: String,
    val resourceIndex: Long,
    val resourceHref: String,
    val resourceType: String,
    val resourceTitle: String,
    val position: Int,
    val progression: Float,
    val locatorTextAfter: String?,
    val locatorTextBefore: String?,
    val locatorTextHighLight: String?,
    var timestamp: Long
)
