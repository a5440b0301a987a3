/*
 * Describes the JSON shape of a category response for Gson, which maps each property from the key
 * in its SerializedName annotation. The wrapper carries an error code, a message and a status flag
 * beside one Data object, which nests a list of SubCategory entries that hold ContentModel items.
 */
package com.telvatix.elibrary.android.model.response

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.telvatix.components.android.model.ContentModel
import kotlinx.parcelize.Parcelize

/**
 * Not Parcelable itself, unlike its nested types; built in Kotlin with no arguments, status is
 * false and the other fields are null.
 */
data class GetCategoryResponseModel(
    @SerializedName("errorCode")
    var errorCode: String? = null,
    @SerializedName("message")
    var message: String? = null,
    @SerializedName("status")
    var status: Boolean? = false,
    @SerializedName("data")
    var data: Data? = null

) {
    /**
     * Parcelable through the parcelize plugin. The last four fields have no defaults, so Kotlin
     * callers must supply them. Gson fills subCategories from subcats or subcategories, and
     * categoryUID from categoryUID or uid.
     */
    @Parcelize
    data class Data(
        @SerializedName("catIndex")
        var catIndex: Int? = 0,

        @SerializedName("catId")
        var catId: Int? = 0,
        @SerializedName("catName")
        var catName: String? = null,
        @SerializedName("imagePath")
        var imagePath: String? = null,
        @SerializedName("status")
        var status: Int? = 0,
        @SerializedName(value = "subcats", alternate = ["subcategories"])
        var subCategories: List<SubCategory?>? = null,

        @SerializedName(value = "categoryUID", alternate = ["uid"])
        var categoryUID:String?,
        @SerializedName("categoryName")
        var categoryName: String?,
        @SerializedName("subcategoryUID")
        var subcategoryUID: String?,
        @SerializedName("subcategoryName")
        var subcategoryName: String?,
        ) : Parcelable {

        /**
         * Gson fills books from either the ebooks or the contents key; no field has a default, so
         * Kotlin callers pass all eight.
         */
        @Parcelize
        data class SubCategory(
            @SerializedName(value = "ebooks", alternate = ["contents"])
            var books: List<ContentModel>?,
            @SerializedName("imagePath")
            var imagePath: String?,
            @SerializedName("status")
            var status: Int?,
            @SerializedName("subcatId")
            var subCatId: Int?,
            @SerializedName("subcatIndex")
            var subCatIndex: Int?,
            @SerializedName("subcatName")
            var subCatName: String?,
            @SerializedName("subcategoryUID")
            var subcategoryUID: String?,
            @SerializedName("subcategoryName")
            var subcategoryName: String?,
        ) : Parcelable

    }
}
