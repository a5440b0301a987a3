package com.telvatix.elibrary.android.model.response

import com.google.gson.annotations.SerializedName

/**
 * Answer of GET bibliography/new/generate/callnumber: the six call number lines made from the
 * Dewey number, title and author name.
 */
data class GenerateCallNumberResponseModel(
    @SerializedName("data") var data: Data? = null,
    @SerializedName("status") var status: Boolean? = false,
    @SerializedName("message") var message: String? = null,
    @SerializedName("errorCode") var errorCode: String? = null
) {
    data class Data(
        @SerializedName("line1") var line1: String? = null,
        @SerializedName("line2") var line2: String? = null,
        @SerializedName("line3") var line3: String? = null,
        @SerializedName("line4") var line4: String? = null,
        @SerializedName("line5") var line5: String? = null,
        @SerializedName("line6") var line6: String? = null
    )
}
