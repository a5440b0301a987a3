/*
 * Holds the episode ID and license type that Gson writes as episodeUID and licenseType.
 */
package com.telvatix.elibrary.android.model.request

import com.google.gson.annotations.SerializedName

data class GetPodcastPlaylistRequestBody(
    @SerializedName("episodeUID") private val episodeId: String,
    @SerializedName("licenseType") private val licenseType: String,
)
