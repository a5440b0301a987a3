@file:JvmName("GetClientCategoryResponseModelKt")

package com.telvatix.elibrary.android.model.response

import app.library.LibrarySectionModel
import com.telvatix.components.android.model.ContentModel

/**
 * Arguments are positional, so their order must match the Book constructor. Any failure, including
 * one from the constructor, returns null.
 */
fun ContentModel.toBookModel(): LibrarySectionModel.Book? {
    return try {
        LibrarySectionModel.Book(licenseType, contentType, contentId, fileType, title, coverImage, categoryName, author, creatorId,
            rentalStatus, waitingAmount, waitingQueue, subcategoryId, categoryId)

    } catch (ex: Throwable) {
        ex.printStackTrace()
        null
    }
}
