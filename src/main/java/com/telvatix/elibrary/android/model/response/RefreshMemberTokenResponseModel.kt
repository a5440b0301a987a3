package com.telvatix.elibrary.android.model.response

import c7.b_2

/**
 * No field has a default, so callers must pass both.
 */
data class RefreshMemberTokenResponseModel(

    @b_2("data")
    var data: Data?,

    @b_2("status")
    var status: Boolean?,
) {

    data class Data(

        @b_2("userToken")
        var userToken: String?,
    )
}
