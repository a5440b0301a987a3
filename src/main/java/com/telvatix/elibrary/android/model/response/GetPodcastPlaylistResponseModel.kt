package com.telvatix.elibrary.android.model.response

import c7.b_2

/**
 * A no-argument instance has status false and every other field null.
 */
data class GetPodcastPlaylistResponseModel(
    @b_2("errorCode") var errorCode: String? = null,
    @b_2("message") var message: String? = null,
    @b_2("status") var status: Boolean? = false,
    @b_2("data") var data: Data? = null
) {

    data class Data(
        @b_2("playlist") var playlist: String?
    )
}
