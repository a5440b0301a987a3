/*
 * Models the parsed reply that lists videos. Data and EvaluatedKey are Parcelable through
 * @Parcelize, so a page of videos and its paging key can be written to a Parcel, for example
 * inside a Bundle.
 */
package com.telvatix.elibrary.android.model.response

import android.os.Parcelable
import json.JsonKey
import com.telvatix.components.android.model.ContentModel
import kotlinx.parcelize.Parcelize

data class ListVideosResponseModel(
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
     * Unlike the outer class, neither field has a default, so both must be given when Data is
     * built.
     */
    @Parcelize
    data class Data(
        @JsonKey("videos")
        var videos: List<ContentModel>?,
        @JsonKey("lastEvaluatedKey")
        var lastEvaluatedKey: EvaluatedKey?
    ) : Parcelable

    /**
     * Maps the JSON keys contentUID and clientUID to the non-null contentId and clientId.
     */
    @Parcelize
    data class EvaluatedKey(
        @JsonKey("contentUID")
        var contentId: String,
        @JsonKey("clientUID")
        var clientId: String
    ) : Parcelable
}
