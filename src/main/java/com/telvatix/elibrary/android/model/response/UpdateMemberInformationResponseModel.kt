/*
 * Holds a parsed member-update reply whose data carries a user token.
 */
package com.telvatix.elibrary.android.model.response

import json.JsonKey

data class UpdateMemberInformationResponseModel(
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
     * userToken is nullable and stays null unless the reply sets it.
     */
    data class Data(
        @JsonKey("userToken")
        var userToken: String? = null
    )
}
