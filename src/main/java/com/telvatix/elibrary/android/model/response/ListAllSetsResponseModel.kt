package com.telvatix.elibrary.android.model.response

import android.os.Parcelable
import c7.b_2
import kotlinx.parcelize.Parcelize

data class ListAllSetsResponseModel(
    @b_2("errorCode")
    var errorCode: String? = null,
    @b_2("message")
    var message: String? = null,
    @b_2("status")
    var status: Boolean? = false,
    @b_2("data")
    var data: Data? = null
) {
    data class Data(
        @b_2(value = "sets", alternate = ["subscriptions"]) var sets: List<Set>?,
        var setType: String? = null,
        var setTitle: String? = null
    )

    /**
     * Inside this class, Set means this nested type and hides kotlin.collections.Set, so List<Set>
     * in Data holds these entries.
     */
    @Parcelize
    data class Set(
        @b_2(value = "imagePath", alternate = ["coverImage"])
        var imagePath: String?,
        @b_2("title")
        var title: String?,
        @b_2("uid")
        var id: String?,
        @b_2("subscriptionType")
        var subscriptionType: String?
    ) : Parcelable
}
