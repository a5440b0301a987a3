/*
 * Gson-mapped shape of a response that lists sets. Through alternate names, the same classes also
 * accept payloads keyed as subscriptions and coverImage.
 */
package com.telvatix.elibrary.android.model.response

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

data class ListAllSetsResponseModel(
    @SerializedName("errorCode")
    var errorCode: String? = null,
    @SerializedName("message")
    var message: String? = null,
    @SerializedName("status")
    var status: Boolean? = false,
    @SerializedName("data")
    var data: Data? = null
) {
    /**
     * setType and setTitle carry no SerializedName, so Gson matches them by their field names.
     */
    data class Data(
        @SerializedName(value = "sets", alternate = ["subscriptions"]) var sets: List<Set>?,
        var setType: String? = null,
        var setTitle: String? = null
    )

    /**
     * Unlike the wrappers, Set has no default values. It is Parcelable for passing single items
     * between components, and the JSON key uid fills the id property.
     */
    @Parcelize
    data class Set(
        @SerializedName(value = "imagePath", alternate = ["coverImage"])
        var imagePath: String?,
        @SerializedName("title")
        var title: String?,
        @SerializedName("uid")
        var id: String?,
        @SerializedName("subscriptionType")
        var subscriptionType: String?
    ) : Parcelable
}
