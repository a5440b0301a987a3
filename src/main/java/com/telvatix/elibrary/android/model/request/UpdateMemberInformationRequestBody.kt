package com.telvatix.elibrary.android.model.request

import c7.b_2

/**
 * All three fields default to null, so any subset can be supplied.
 */
data class UpdateMemberInformationRequestBody(
    @b_2("name")
    private val name: String? = null,
    @b_2("surname")
    private val surname: String? = null,
    @b_2("staffID")
    private val staffID: String? = null
)
