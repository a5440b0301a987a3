package com.telvatix.elibrary.android.model.request

import c7.b_2

/**
 * limit defaults to 50, and lastEvaluatedKey to null, when they are omitted.
 */
data class SearchContentBody(
    @b_2("keyword")
    private val keyword: String,
    @b_2("licenseType")
    private val licenseType: String,
    @b_2("lastEvaluatedKey")
    private val lastEvaluatedKey: String? = null,
    @b_2("limit")
    private val limit: Int = 50
) {
}
