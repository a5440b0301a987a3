package com.telvatix.elibrary.android.model.request

import c7.b_2

/**
 * The token and the member UID are both nullable, and neither is checked here.
 */
data class RemovememberactivedeviceRequestBody(
    @b_2("deviceToken") private val deviceToken: String?,
    @b_2("memberUID") private val memberUID: String?,
)
