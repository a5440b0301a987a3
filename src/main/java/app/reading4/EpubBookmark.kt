/*
 * Data record of one EPUB bookmark: book and publication IDs, the resource it sits in, its
 * position and progression, and optional locator text around it. Only the timestamp can be
 * changed.
 */
package app.reading4

data class EpubBookmark(
    @JvmField val id: Int,
    @JvmField val bookId: String,
    @JvmField val publicationId: String,
    @JvmField val resourceIndex: Long,
    @JvmField val resourceHref: String,
    @JvmField val resourceType: String,
    @JvmField val resourceTitle: String,
    @JvmField val position: Int,
    @JvmField val progression: Float,
    @JvmField val locatorTextAfter: String?,
    @JvmField val locatorTextBefore: String?,
    @JvmField val locatorTextHighLight: String?,
    @JvmField var timestamp: Long
)
