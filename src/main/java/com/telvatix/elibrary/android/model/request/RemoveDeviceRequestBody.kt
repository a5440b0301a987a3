package com.telvatix.elibrary.android.model.request

import c7.b_2

/**
 * The device token is required, so a null value cannot be passed.
 */
data class RemoveDeviceRequestBody(@b_2("deviceToken") private val deviceToken: String)
