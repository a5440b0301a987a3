package com.telvatix.elibrary.android.model.response

import com.google.gson.annotations.SerializedName

/**
 * Answer of GET bibliography/branch/all: the library's branches an item status change can be
 * recorded at. isLoading marks the placeholder published while the request runs.
 */
data class PresetBranchResponseModel(
    @SerializedName("data") var data: Data? = null,
    @SerializedName("status") var status: Boolean? = false,
    @SerializedName("message") var message: String? = null,
    @SerializedName("errorCode") var errorCode: String? = null
) {
    @Transient
    var isLoading: Boolean = false

    data class Data(
        @SerializedName("branches") var branches: List<Preset> = emptyList()
    ) {
        data class Preset(
            @SerializedName("uid") var uid: String? = null,
            @SerializedName("name") var name: String? = null
        )
    }
}
