package com.telvatix.elibrary.android.model.response

import c7.b_2
import com.telvatix.elibrary.android.model.PasswordModel

/**
 * data and status have no default, so direct construction must pass both, even as null.
 */
data class DownloadContentResponseModel(
        @b_2("data")
        var data: Data?,
        @b_2("status")
        var status: Boolean?,
        @b_2("errorCode")
        var errorCode: String? = null,
        @b_2("message")
        var message: String? = null
) {
    /**
     * Both fields may be null; check each before use.
     */
    data class Data(
            @b_2("fulfillmentURL")
            var fulfillmentURL: String?,
            @b_2("licensePassword")
            var licensePassword: PasswordModel?
    )
}
