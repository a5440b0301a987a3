/*
 * Maps the licenses response through Gson: a status, error code and message envelope around a
 * payload that splits licensed items into five content types. Each type has an optional total time
 * and a LicenseModel list, beside an empty-contents flag and a reading goal.
 */
package com.telvatix.elibrary.android.model.response

import com.google.gson.annotations.SerializedName

import com.telvatix.elibrary.android.model.LicenseModel

/**
 * Every parameter has a default, so Kotlin emits a no-argument constructor; absent keys then keep
 * these defaults, and a missing status reads as false.
 */
data class GetLicensesResponseModel(@SerializedName("data") var data: Data? = null,
                                    @SerializedName("status") var status: Boolean? = false,
                                    @SerializedName("errorCode") var errorCode: String? = null,
                                    @SerializedName("message") var message: String? = null) {
    data class Data(
            @SerializedName("isContentsEmpty") var isContentsEmpty: Boolean? = false,
            @SerializedName("ebook") var ebook: ContentLicense,
            @SerializedName("magazine") var magazine: ContentLicense,
            @SerializedName("newspaper") var newspaper: ContentLicense,
            @SerializedName("video") var video: ContentLicense,
            @SerializedName("podcast") var podcast: ContentLicense,
            @SerializedName("readingGoal") var readingGoal: Int? = null
    ) {
        /**
         * Both fields are nullable, so a null contents list is distinct from an empty one.
         */
        data class ContentLicense(
                @SerializedName("totalTime") var totalTime: Long? = null,
                @SerializedName("contents") var contents: List<LicenseModel>?
        )
    }
}
