/*
 * Gson body for updating a member's name, surname and staff ID; each field is optional and
 * defaults to null.
 */
package com.telvatix.elibrary.android.model.request

import com.google.gson.annotations.SerializedName

data class UpdateMemberInformationRequestBody(
    @SerializedName("name")
    private val name: String? = null,
    @SerializedName("surname")
    private val surname: String? = null,
    @SerializedName("staffID")
    private val staffID: String? = null
)
