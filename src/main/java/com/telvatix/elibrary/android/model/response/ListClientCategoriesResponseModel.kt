/*
 * Models a JSON reply listing client categories: a status flag, message and error code around a
 * Data payload of Parcelable category entries.
 */
package com.telvatix.elibrary.android.model.response

import android.os.Parcelable
import json.JsonKey
import kotlinx.parcelize.Parcelize

/**
 * Fields left unset stay null, except status, which defaults to false.
 */
data class ListClientCategoriesResponseModel(
    @JsonKey("data") var data: Data? = null,
    @JsonKey("status") var status: Boolean? = false,
    @JsonKey("message") var message: String? = null,
    @JsonKey("errorCode") var errorCode: String? = null
) {
    data class Data(
        @JsonKey("categories") var categories: MutableList<ClientCategory>?
    ) {

        /**
         * Parcelize generates the Parcelable code, so the lint warning about a missing CREATOR is
         * suppressed.
         */
        @Suppress("ParcelCreator")
        @Parcelize
        data class ClientCategory(
            @JsonKey(alternate = ["categoryUID"], value = "catId") var categoryId: String?,
            @JsonKey("catIndex") var categoryIndex: Int?,
            @JsonKey(alternate = ["categoryName"], value = "catName") var categoryName: String?,
            @JsonKey("contentType") var contentType: String?,
            @JsonKey("coverImage") var coverImage: String?,
            @JsonKey("status") var status: Int?,
        ) : Parcelable
    }
}
