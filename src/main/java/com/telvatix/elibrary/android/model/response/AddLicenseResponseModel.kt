package com.telvatix.elibrary.android.model.response

import c7.b_2

import com.telvatix.components.android.model.ContentModel

/**
 * Every field has a default, so it can be built with no arguments.
 */
data class AddLicenseResponseModel(
    @b_2("errorCode")
    var errorCode: String? = null,
    @b_2("message")
    var message: String? = null,
    @b_2("status")
    var status: Boolean? = false,
    @b_2("data")
    var data: Data? = null
) {
    data class Data (
        @b_2("license")
        var license: ContentModel? = null
    )
}
