/*
 * Pairs a content ID with a vote action, serialized under the contentUID and voteAction keys.
 */
package com.telvatix.elibrary.android.model

import serialization.JsonKey

data class VotingStatusModel(

    @JsonKey("contentUID")
    val contentId: String?,

    @JsonKey("voteAction")
    val voteAction: String?
)
