/*
 * Models the server reply for one client book's details: an envelope of error code, message and
 * status flag around an optional Data payload. Each property is bound to its JSON key through
 * JsonKey, and Data turns the payload into the shared ContentModel that the rest of the app uses.
 * Control runs from the outer toContentModel into Data.toContentModel, so the caller gets a
 * ContentModel only when a payload is present and the mapping completes.
 */
package com.telvatix.elibrary.android.model.response

import com.telvatix.components.android.model.ContentModel
import serialization.JsonKey

/**
 * The envelope fields sit beside data, so a reply can carry an errorCode and message with data
 * left null.
 */
data class GetClientBookDetailsResponseModel(

        @JsonKey("errorCode") var errorCode: String? = null,
        @JsonKey("message") var message: String? = null,
        @JsonKey("status") var status: Boolean? = false,
        @JsonKey("data") var data: Data? = null

) {
        /**
         * Returns null in two cases: when data is absent, and when Data.toContentModel fails. A
         * caller cannot tell these two cases apart from the result alone.
         */
        fun toContentModel(): ContentModel? = data?.toContentModel()

        /**
         * Several property names differ from their JSON keys, for example authorName to author,
         * catId to categoryId and contentUID to contentId, so renames must keep the JsonKey value
         * intact.
         */
        data class Data(

                @JsonKey("authorName") var author: String?,
                @JsonKey("catId") var categoryId: String?,
                @JsonKey("catName") var categoryName: String?,
                @JsonKey("concurrent") var concurrent: Int?,
                @JsonKey("contentUID") var contentId: String?,
                @JsonKey("coverImage") var coverImage: String?,
                @JsonKey("creatorUID") var creatorId: String?,
                @JsonKey("description") var description: String?,
                @JsonKey("fileSize") var fileSize: Double?,
                @JsonKey("fileType") var fileType: String?,
                @JsonKey("pageCount") var pageCount: Int?,
                @JsonKey("publisherName") var publisherName: String?,
                @JsonKey("relatedContents") var relatedContents: List<ContentModel>?,
                @JsonKey("remainConcurrent") var remainConcurrent: Int?,
                @JsonKey("rentalPeriod") var rentalPeriod: Long?,
                @JsonKey("rentalStatus") var rentalStatus: String?,
                @JsonKey("status") var status: Int?,
                @JsonKey("subcatId") var subcatId: String?,
                @JsonKey("subcatName") var subcatName: String?,
                @JsonKey("title") var title: String?,
                @JsonKey("totalRent") var totalRent: Int?,
                @JsonKey("waitingQueue") var waitingQueue: Int?,
                @JsonKey("waitingAmount") var waitingAmount: Int?,
                @JsonKey("writerUID") var writerId: String?,
                @JsonKey("licenseType") var licenseType: String? = ""

        ) {
                // Copies the payload into ContentModel field by field, renaming where needed
                // (subcatName to subcategoryName, subcatId to subcategoryId). It always passes
                // null for fileName, because the payload has no such field.
                fun toContentModel(): ContentModel? {
                        return try {
                                ContentModel(
                                        contentId = contentId,
                                        fileName = null,
                                        authorName = author,
                                        coverImage = coverImage,
                                        categoryName = categoryName,
                                        categoryId = categoryId,
                                        subcategoryName = subcatName,
                                        rentalStatus = rentalStatus,
                                        rentalPeriod = rentalPeriod,
                                        waitingAmount = waitingAmount,
                                        waitingQueue = waitingQueue,
                                        creatorId = creatorId,
                                        fileType = fileType,
                                        fileSize = fileSize,
                                        title = title,
                                        description = description,
                                        publisherName = publisherName,
                                        remainConcurrent = remainConcurrent,
                                        concurrent = concurrent,
                                        pageCount = pageCount,
                                        licenseType = licenseType,
                                        subcategoryId = subcatId,
                                        status = status
                                )
                        } catch (e: Throwable) {
                                // Catching Throwable means even an Error thrown while building the
                                // ContentModel is printed and turned into a null result instead of
                                // escaping.
                                e.printStackTrace()
                                null
                        }
                }
        }
}
