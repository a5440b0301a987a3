package com.telvatix.elibrary.android.model.response

import c7.b_2

import com.telvatix.elibrary.android.model.LicenseModel

/**
 * status defaults to false, not null, so an instance built without it reads as false.
 */
data class GetLicensesResponseModel(@b_2("data") var data: Data? = null,
                                    @b_2("status") var status: Boolean? = false,
                                    @b_2("errorCode") var errorCode: String? = null,
                                    @b_2("message") var message: String? = null) {
    /**
     * The five category fields are non-null with no default, so every Data needs all five
     * supplied.
     */
    data class Data(
            @b_2("isContentsEmpty") var isContentsEmpty: Boolean? = false,
            @b_2("ebook") var ebook: ContentLicense,
            @b_2("magazine") var magazine: ContentLicense,
            @b_2("newspaper") var newspaper: ContentLicense,
            @b_2("video") var video: ContentLicense,
            @b_2("podcast") var podcast: ContentLicense,
            @b_2("readingGoal") var readingGoal: Int? = null
    ) {
        data class ContentLicense(
                @b_2("totalTime") var totalTime: Long? = null,
                @b_2("contents") var contents: List<LicenseModel>?
        )
    }
}
