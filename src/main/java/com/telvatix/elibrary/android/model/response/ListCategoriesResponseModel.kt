/*
 * Holds the parsed JSON reply for a category listing: an envelope with status, message and
 * errorCode wraps a Data object, which carries a nullable list of nullable categories and a
 * lastEvaluatedKey string passed through unchanged. Each Category is Parcelable through Parcelize,
 * so it can travel in a Bundle or Intent. A Category also converts itself into a client category
 * model or a ContentModel, and both conversions return null instead of throwing, so callers must
 * handle a null result.
 */
package com.telvatix.elibrary.android.model.response

import android.os.Parcelable
import com.telvatix.components.android.model.ContentModel

/**
 * Every property is a mutable var, and status starts as false rather than null when Kotlin code
 * builds the envelope without it.
 */
data class ListCategoriesResponseModel(
    @field:json.JsonKey("data")
    var data: Data? = null,
    @field:json.JsonKey("status")
    var status: Boolean? = false,
    @field:json.JsonKey("message")
    var message: String? = null,
    @field:json.JsonKey("errorCode")
    var errorCode: String? = null
) {
    /**
     * The categories parameter has no default, so Kotlin callers must pass it, even as null; its
     * elements may also be null and need skipping before mapping.
     */
    data class Data(
        @field:json.JsonKey("categories")
        var categories: List<Category?>?,
        @field:json.JsonKey("lastEvaluatedKey")
        var lastEvaluatedKey: String? = null
    ) {
        /**
         * Both mappings read catName, not categoryName, and neither reads percentage, contentType,
         * categoryUID, categoryName, licenseType or iconImage; categoryUID also accepts the
         * alternate key "uid".
         */
        @kotlinx.parcelize.Parcelize
        data class Category(

            @field:json.JsonKey("catId")
            var catId: Int?,

            @field:json.JsonKey("catIndex")
            var catIndex: Int?,

            @field:json.JsonKey("catName")
            var catName: String?,

            @field:json.JsonKey("coverImage")
            var coverImage: String?,

            @field:json.JsonKey("status")
            var status: Int?,

            @field:json.JsonKey("bgColor")
            var bgColor: String? = null,

            @field:json.JsonKey("percentage")
            var percentage: Double? = null,

            @field:json.JsonKey("categoryType")
            var categoryType: String? = null,

            @field:json.JsonKey("contentType")
            var contentType: String? = null,

            @field:json.JsonKey("categoryUID", alternate = ["uid"])
            var categoryUID: String?,

            @field:json.JsonKey("categoryName")
            var categoryName: String?,

            @field:json.JsonKey("licenseType")
            var licenseType: String?,
            @field:json.JsonKey("iconImage")
            var iconImage: String?

        ) : Parcelable {

            /**
             * A null catId stays a null categoryId here; contentType is always "ebook",
             * whatever this category's contentType holds.
             */
            fun mapToClientCategoryModel(): app.library.CategoryListResponse.Data.ClientCategory? {
                // Any Throwable from building the model is caught, its stack trace printed, and
                // null returned.
                return try {
                    app.library.CategoryListResponse.Data.ClientCategory(
                        categoryId = this.catId?.toString(),
                        categoryIndex = this.catIndex,
                        categoryName = this.catName,
                        contentType = "ebook",
                        coverImage = this.coverImage,
                        status = this.status
                    )

                } catch (t: Throwable) {
                    t.printStackTrace()
                    null
                }
            }

            /**
             * Only five properties are passed, so every other ContentModel parameter takes its
             * default; a catId of 12 becomes the categoryId "12".
             */
            fun mapToContentModel(): ContentModel? {
                return try {
                    // As in the client mapping, a null catId stays a null categoryId, but
                    // contentType comes from categoryType.
                    com.telvatix.components.android.model.ContentModel(
                        coverImage = this.coverImage,
                        categoryId = this.catId?.toString(),
                        categoryName = this.catName,
                        bgColor = this.bgColor,
                        contentType = this.categoryType,
                    )
                } catch (t: Throwable) {
                    t.printStackTrace()
                    null
                }
            }
        }

    }
}
