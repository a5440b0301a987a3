/*
 * Models the response for one video category: a status flag, error code and message wrap a Data
 * object that names the category and lists its subcategories, each with its own video list. Only
 * the nested Data and VideoSubcategory types are Parcelable, so they can go into a Bundle but the
 * outer envelope cannot.
 */
package com.telvatix.elibrary.android.model.response

import android.os.Parcelable
import com.telvatix.components.android.model.ContentModel
import json.JsonKey
import kotlinx.parcelize.Parcelize

data class GetVideoSubcategoryResponseModel(

    @JsonKey("errorCode")
    var errorCode: String? = null,

    @JsonKey("message")
    var message: String? = null,

    @JsonKey("status")
    var status: Boolean? = false,

    @JsonKey("data")
    var data: Data? = null

) {
    /**
     * Here status is an Int, not the envelope's Boolean, and the subcategory list and its entries
     * may each be null.
     */
    @Parcelize
    data class Data(

        @JsonKey("catId")
        var categoryId: String?,

        @JsonKey("catName")
        var categoryName: String?,

        @JsonKey("status")
        var status: Int?,

        @JsonKey("subcats")
        var subcategories: List<VideoSubcategory?>?

    ) : Parcelable

    @Parcelize
    data class VideoSubcategory(

        @JsonKey("subcatId")
        var subcategoryId: String?,

        @JsonKey("subcatName")
        var subcategoryName: String?,

        @JsonKey("status")
        var status: Int?,

        @JsonKey("videos")
        var videos: List<ContentModel?>?

    ) : Parcelable
}
