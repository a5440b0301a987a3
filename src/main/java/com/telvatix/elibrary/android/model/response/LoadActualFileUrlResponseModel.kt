/*
 * Models the parsed reply that holds a request URL and client key, next to the status, message and
 * errorCode fields.
 */
package com.telvatix.elibrary.android.model.response

import json.JsonKey

data class LoadActualFileUrlResponseModel(
    @JsonKey("data")
    var data: Data? = null,
    @JsonKey("status")
    var status: Boolean? = false,
    @JsonKey("message")
    var message: String? = null,
    @JsonKey("errorCode")
    var errorCode: String? = null
) {
    /**
     * Neither field has a default, so both are passed when Data is built.
     */
    data class Data(
        @JsonKey("requestURL")
        var requestUrl: String?,
        @JsonKey("clientKey")
        var clientKey: String?
    )
}
