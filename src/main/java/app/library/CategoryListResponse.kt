/*
 * Models a JSON category-list response: an envelope with status, message and error code wrapping a
 * Data object whose categories list holds Parcelable ClientCategory entries.
 */
package app.library

import android.os.Parcelable
import json.JsonKey
import kotlinx.parcelize.Parcelize

data class CategoryListResponse (
    @JsonKey("data") val data: Data? = null,
    @JsonKey("status") val status: Boolean? = false,
    @JsonKey("message") var message: String? = null,
    @JsonKey("errorCode") val errorCode: String? = null,
) {
    override fun toString(): String {
        return "ListClientCategoriesResponseModel(data=$data, status=$status, message=$message, errorCode=$errorCode)"
    }

    data class Data (
        @JsonKey("categories") val categories: List<ClientCategory>?,
    ){
        override fun toString(): String {
            return "Data(categories=$categories)"
        }

        /**
         * Only the category entries are Parcelable, so single categories can go into a Bundle
         * while the envelope cannot.
         */
        @Parcelize
        data class ClientCategory (
            @JsonKey("catId") val categoryId: String?,
            @JsonKey("catIndex") val categoryIndex: Int?,
            @JsonKey("catName") val categoryName: String?,
            @JsonKey("contentType") val contentType: String?,
            @JsonKey("coverImage") val coverImage: String?,
            @JsonKey("status") val status: Int?,
        ): Parcelable
    }
}
