/*
 * Copies thirteen fields from a ContentItem into a new ContentModel by named argument, leaving
 * every other ContentModel parameter at its default.
 */
package app.library

import com.telvatix.components.android.model.ContentModel

/**
 * Converts a [ContentItem] to a [ContentModel].
 */
object ContentModelMapper {

    @JvmStatic
    fun toContentModel(item: ContentItem): ContentModel {
        return ContentModel(
            amount = item.u(),
            authorName = item.g(),
            barCode = item.m(),
            readerBookId = item.v(),
            bibliographyUid = item.r(),
            contentLiveUrl = item.x(),
            imageUrl = item.h(),
            liveIconUrl = item.l(),
            bgColor = item.o(),
            bannerType = item.j(),
            subValue = item.i(),
            categoryId = item.c(),
            authorUid = item.d()
        )
    }
}
