package com.telvatix.elibrary.android.model.response

import android.os.Parcelable
import c7.b_2
import com.telvatix.components.android.model.ContentModel
import kotlinx.parcelize.Parcelize

/**
 * Only the nested Data is Parcelable, not this wrapper. Every field has a default, so it can be
 * built with no arguments.
 */
data class GetCategoryResponseModel(
    @b_2("errorCode")
    var errorCode: String? = null,
    @b_2("message")
    var message: String? = null,
    @b_2("status")
    var status: Boolean? = false,
    @b_2("data")
    var data: Data? = null

) {
    @Parcelize
    data class Data(
        @b_2("catIndex")
        var catIndex: Int? = 0,

        @b_2("catId")
        var catId: Int? = 0,
        @b_2("catName")
        var catName: String? = null,
        @b_2("imagePath")
        var imagePath: String? = null,
        @b_2("status")
        var status: Int? = 0,
        @b_2(value = "subcats", alternate = ["subcategories"])
        var subCategories: List<SubCategory?>? = null,

        @b_2(value = "categoryUID", alternate = ["uid"])
        var categoryUID:String?,
        @b_2("categoryName")
        var categoryName: String?,
        @b_2("subcategoryUID")
        var subcategoryUID: String?,
        @b_2("subcategoryName")
        var subcategoryName: String?,
        ) : Parcelable {

        /**
         * No property has a default, so all eight must be passed when constructing one.
         */
        @Parcelize
        data class SubCategory(
            @b_2(value = "ebooks", alternate = ["contents"])
            var books: List<ContentModel>?,
            @b_2("imagePath")
            var imagePath: String?,
            @b_2("status")
            var status: Int?,
            @b_2("subcatId")
            var subCatId: Int?,
            @b_2("subcatIndex")
            var subCatIndex: Int?,
            @b_2("subcatName")
            var subCatName: String?,
            @b_2("subcategoryUID")
            var subcategoryUID: String?,
            @b_2("subcategoryName")
            var subcategoryName: String?,
        ) : Parcelable

    }
}
