/*
 * Models the podcast playlist reply for Gson, with status, error code and message around a data
 * block whose playlist is one string, not a list.
 */
package com.telvatix.elibrary.android.model.response

import com.google.gson.annotations.SerializedName

data class GetPodcastPlaylistResponseModel(
    @SerializedName("errorCode") var errorCode: String? = null,
    @SerializedName("message") var message: String? = null,
    @SerializedName("status") var status: Boolean? = false,
    @SerializedName("data") var data: Data? = null
) {

    data class Data(
        @SerializedName("playlist") var playlist: String?
    )
}
