package app.adapters

import app.library.ClientPageData
import app.library.ContentSource
import app.ui.list.ContentActionListener
import com.telvatix.components.android.model.ContentModel

// The ranking lists' cover taps: each ranked item opens as the content it names. Only the id, title,
// author, cover and licence type travel; the host fetches the rest (see onContentClicked).

fun ContentActionListener.onActionPerform(item: ClientPageData.LoanItem) = onContentClicked(
    ContentModel(contentId = item.contentUid, title = item.title, authorName = item.authorName,
        coverImage = item.coverImage, licenseType = item.licenseType)
)

fun ContentActionListener.onActionPerform(item: ContentSource.BookingItem) = onContentClicked(
    ContentModel(contentId = item.contentUid, title = item.title, authorName = item.authorName,
        coverImage = item.coverImage, licenseType = item.licenseType)
)

fun ContentActionListener.onActionPerform(item: ContentSource.ContentItem) = onContentClicked(
    ContentModel(contentId = item.contentUid, title = item.title, authorName = item.author,
        coverImage = item.coverUrl)
)
