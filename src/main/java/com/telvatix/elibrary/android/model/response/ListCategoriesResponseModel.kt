package com.telvatix.elibrary.android.model.response

import android.os.Parcelable
import com.telvatix.components.android.model.ContentModel

data class ListCategoriesResponseModel(
    @field:c7.JsonKey("data")
    var data: Data? = null,
    @field:c7.JsonKey("status")
    var status: Boolean? = false,
    @field:c7.JsonKey("message")
    var message: String? = null,
    @field:c7.JsonKey("errorCode")
    var errorCode: String? = null
) {
    /**
     * Both the list and its entries may be null, so callers check each entry before mapping.
     */
    data class Data(
        @field:c7.JsonKey("categories")
        var categories: List<Category?>?,
        @field:c7.JsonKey("lastEvaluatedKey")
        var lastEvaluatedKey: String? = null
    ) {
        /**
         * Parcelable so a category can be passed in a Bundle or Intent.
         */
        @kotlinx.parcelize.Parcelize
        data class Category(

            @field:c7.JsonKey("catId")
            var catId: Int?,

            @field:c7.JsonKey("catIndex")
            var catIndex: Int?,

            @field:c7.JsonKey("catName")
            var catName: String?,

            @field:c7.JsonKey("coverImage")
            var coverImage: String?,

            @field:c7.JsonKey("status")
            var status: Int?,

            @field:c7.JsonKey("bgColor")
            var bgColor: String? = null,

            @field:c7.JsonKey("percentage")
            var percentage: Double? = null,

            @field:c7.JsonKey("categoryType")
            var categoryType: String? = null,

            @field:c7.JsonKey("contentType")
            var contentType: String? = null,

            @field:c7.JsonKey("categoryUID", alternate = ["uid"])
            var categoryUID: String?,

            @field:c7.JsonKey("categoryName")
            var categoryName: String?,

            @field:c7.JsonKey("licenseType")
            var licenseType: String?,
            @field:c7.JsonKey("iconImage")
            var iconImage: String?

        ) : Parcelable {

            /**
             * A null catId becomes the text "null" here, because toString on a nullable Int still
             * returns a string; contentType is always "ebook", whatever this category's
             * contentType holds.
             */
            fun mapToClientCategoryModel(): app.library.CategoryListResponse.CategoryListData.ClientCategory? {
                return try {
                    app.library.CategoryListResponse.CategoryListData.ClientCategory(
                        catId = this.catId.toString(),
                        catIndex = this.catIndex,
                        catName = this.catName,
                        contentType = "ebook",
                        coverImage = this.coverImage,
                        status = this.status
                    )

                } catch (t: Throwable) {
                    // Any Throwable from building the model is printed and the category maps to
                    // null, so callers must skip null results.
                    t.printStackTrace()
                    null
                }
            }

            fun mapToContentModel(): ContentModel? {
                return try {
                    // Unlike the client mapping, a null catId stays a null categoryId, and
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
