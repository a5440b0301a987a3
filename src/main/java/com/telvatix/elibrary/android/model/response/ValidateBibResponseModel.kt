/*
 * Holds a parsed validation reply whose data reports a draft flag.
 */
package com.telvatix.elibrary.android.model.response

import json.JsonKey

data class ValidateBibResponseModel (
    @JsonKey("data")
    var data: Data? = null,

    @JsonKey("status")
    var status: Boolean? = false,

    @JsonKey("message")
    var message: String? = null,

    @JsonKey("errorCode")
    var errorCode: String? = null,
) {
    /**
     * isDraft defaults to null rather than false, so a missing flag differs from an explicit
     * false.
     */
    data class Data(
        @JsonKey("isDraft")
        var isDraft: Boolean? = null
    )

}
