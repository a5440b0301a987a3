/*
 * Models one page of videos for a subcategory: the envelope's Data holds the video list plus a
 * lastEvaluatedKey whose lastPosition marks where that page ended. Both nested types are
 * Parcelable.
 */
package com.telvatix.elibrary.android.model.response

import android.os.Parcelable
import com.telvatix.components.android.model.ContentModel
import json.JsonKey
import kotlinx.parcelize.Parcelize

data class GetVideosBySubcategoryIdResponseModel(

    @JsonKey("errorCode")
    var errorCode: String? = null,

    @JsonKey("message")
    var message: String? = null,

    @JsonKey("status")
    var status: Boolean? = false,

    @JsonKey("data")
    var data: Data? = null

) {

    @Parcelize
    data class Data(

        @JsonKey("videos")
        var videos: List<ContentModel?>?,

        @JsonKey("lastEvaluatedKey")
        var lastEvaluatedKey: EvaluatedKey?

    ) : Parcelable

    /**
     * lastPosition is declared as a non-null Int, unlike every other field here, so any key that
     * is present must carry a position.
     */
    @Parcelize
    data class EvaluatedKey(

        @JsonKey("lastPosition")
        var lastPosition: Int

    ) : Parcelable
}
