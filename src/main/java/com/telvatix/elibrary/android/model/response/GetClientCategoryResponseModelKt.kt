/*
 * Converts a ContentModel into a library Book by copying its fields across by name.
 */
@file:JvmName("GetClientCategoryResponseModelKt")

package com.telvatix.elibrary.android.model.response

import app.library.LibrarySectionModel
import com.telvatix.components.android.model.ContentModel

/**
 * Any failure, including one from the constructor, returns null.
 */
fun ContentModel.toBookModel(): LibrarySectionModel.Book? {
    return try {
        // subcategoryId and categoryId go into the Str-suffixed parameters; every other argument
        // keeps the name it has on ContentModel.
        LibrarySectionModel.Book(licenseType = licenseType, contentType = contentType, contentId = contentId, fileType = fileType, title = title, coverImage = coverImage, categoryName = categoryName, authorName = authorName, creatorId = creatorId,
            rentalStatus = rentalStatus, waitingAmount = waitingAmount, waitingQueue = waitingQueue, subcategoryIdStr = subcategoryId, categoryIdStr = categoryId)

    } catch (ex: Throwable) {
        ex.printStackTrace()
        null
    }
}
