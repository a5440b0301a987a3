/*
 * Models the podcast list response with the same errorCode, message and status envelope as the
 * overview response, where Data holds a page of podcasts plus a lastEvaluatedKey typed by
 * ListVideosResponseModel.
 */
package com.telvatix.elibrary.android.model.response

import android.os.Parcelable
import json.JsonKey
import com.telvatix.components.android.model.ContentModel
import kotlinx.parcelize.Parcelize

data class ListPodcastsResponseModel(@JsonKey("errorCode") var errorCode: String? = null,
                                     @JsonKey("message") var message: String? = null,
                                     @JsonKey("status") var status: Boolean? = false,
                                     @JsonKey("data") var data: Data? = null) {
    @Parcelize
    data class Data(@JsonKey("podcasts") var podcasts: List<ContentModel>?,
                    @JsonKey("lastEvaluatedKey") var lastEvaluatedKey: ListVideosResponseModel.EvaluatedKey?) : Parcelable
}
