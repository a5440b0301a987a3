/*
 * Gson body with a device token and a member UID, both of which may be null.
 */
package com.telvatix.elibrary.android.model.request

import com.google.gson.annotations.SerializedName

data class RemovememberactivedeviceRequestBody(
    @SerializedName("deviceToken") private val deviceToken: String?,
    @SerializedName("memberUID") private val memberUID: String?,
)
