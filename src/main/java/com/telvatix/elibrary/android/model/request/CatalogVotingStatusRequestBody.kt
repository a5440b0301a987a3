/*
 * Groups vote status entries for one catalog: a catalog UID plus a list sent as listContents, and
 * both default to null.
 */
package com.telvatix.elibrary.android.model.request

import com.telvatix.elibrary.android.model.VotingStatusModel
import serialization.JsonKey

data class CatalogVotingStatusRequestBody(
    @JsonKey("catalogUID")
    val catalogId: String? = null,

    @JsonKey("listContents")
    val contents: List<VotingStatusModel>? = null


)
