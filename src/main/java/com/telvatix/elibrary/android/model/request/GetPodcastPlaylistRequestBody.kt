package com.telvatix.elibrary.android.model.request

import c7.b_2

/**
 * Both the episode and the license type are required and can never be null.
 */
data class GetPodcastPlaylistRequestBody(
    @b_2("episodeUID") private val episodeId: String,
    @b_2("licenseType") private val licenseType: String,
)
