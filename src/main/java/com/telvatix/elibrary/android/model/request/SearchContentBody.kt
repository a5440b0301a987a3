/*
 * Gson body for a content search by keyword and license type; lastEvaluatedKey defaults to null
 * and limit defaults to 50.
 */
package com.telvatix.elibrary.android.model.request

import com.google.gson.annotations.SerializedName

data class SearchContentBody(
    @SerializedName("keyword")
    private val keyword: String,
    @SerializedName("licenseType")
    private val licenseType: String,
    @SerializedName("lastEvaluatedKey")
    private val lastEvaluatedKey: String? = null,
    @SerializedName("limit")
    private val limit: Int = 50
) {
}
