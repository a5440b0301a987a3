package com.telvatix.elibrary.android.model.response

import c7.b_2
import com.telvatix.elibrary.android.model.EvaluatedKey
import com.telvatix.elibrary.android.model.LicenseModel

data class GetNewContentResponseModel(
    @b_2("data") var data: Data? = null,
    @b_2("status") var status: Boolean? = false,
    @b_2("errorCode") var errorCode: String? = null,
    @b_2("message") var message: String? = null
) {

    data class Data(
        @b_2("lastEvaluatedKey") var lastEvaluatedKey: EvaluatedKey?,
        @b_2("licenses") var licenses: List<LicenseModel>?,
        @b_2("expired") var expired: List<LicenseExpiredModel>?,
    )

    /**
     * Properties are licenseId and contentId, but their annotation keys are "licenseUID" and a
     * capitalised "ContentUID"; keep those exact strings when renaming.
     */
    data class LicenseExpiredModel(
        @b_2("licenseUID") var licenseId: String?,
        @b_2("ContentUID") var contentId: String?,
    )
}
