/*
 * Gson body carrying one non-null device token under the deviceToken key.
 */
package com.telvatix.elibrary.android.model.request

import com.google.gson.annotations.SerializedName

data class RemoveDeviceRequestBody(@SerializedName("deviceToken") private val deviceToken: String)
