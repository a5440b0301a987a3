/*
 * Holds the terms-of-use reply: the shared status, message and error code fields plus an optional
 * payload of three strings.
 */
package com.telvatix.elibrary.android.model.response

import json.JsonKey

data class TermsOfUseResponseModel(
    @JsonKey("status")
    var status: Boolean? = false,
    @JsonKey("message")
    var message: String? = null,
    @JsonKey("errorCode")
    var errorCode: String? = null,
    @JsonKey("data")
    var data: Data? = null,
) {
    /**
     * Each string defaults to null when no value is set.
     */
    data class Data(
        @JsonKey("url")
        var url: String? = null,
        @JsonKey("privacy")
        var privacy: String? = null,
        @JsonKey("termOfUse")
        var termOfUse: String? = null,
    )
}
