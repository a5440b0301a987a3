/*
 * Gson body for signing in with a user ID and password plus an optional notification token; every
 * field defaults to null.
 */
package com.telvatix.elibrary.android.model.request

import com.google.gson.annotations.SerializedName

data class SignInPasswordRequestBody(
    @SerializedName("notificationToken")
    private val notificationToken: String? = null,
    @SerializedName("password")
    private val password: String? = null,
    @SerializedName("userID")
    private val userID: String? = null
)
