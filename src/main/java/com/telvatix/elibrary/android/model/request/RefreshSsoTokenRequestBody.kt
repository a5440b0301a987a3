/*
 * Gson body with an access token, a notification token and a client prefix. Each is optional and
 * defaults to null.
 */
package com.telvatix.elibrary.android.model.request

import com.google.gson.annotations.SerializedName

data class RefreshSsoTokenRequestBody constructor(
    @SerializedName("accessToken") private val accessToken: String? = null,
    @SerializedName("notificationToken") private val notificationToken: String? = null,
    @SerializedName("clientPrefix") private val clientPrefix: String? = null,
)
