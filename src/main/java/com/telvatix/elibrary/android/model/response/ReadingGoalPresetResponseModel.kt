package com.telvatix.elibrary.android.model.response

import android.os.Parcelable
import c7.b_2
import kotlinx.parcelize.Parcelize

/**
 * isSync alone has no b_2 annotation; it defaults to false, and the other fields default to null.
 */
@Parcelize
data class ReadingGoalPresetResponseModel(

    @b_2("errorCode")
    var errorCode: String? = null,

    @b_2("message")
    var message: String? = null,

    @b_2("status")
    var status: Boolean? = null,

    @b_2("data")
    var data: Data? = null,

    var isSync: Boolean? = false,

    ): Parcelable {


    /**
     * Both the list and its entries may be null.
     */
    @Parcelize
    data class Data(

        @b_2("readingGoalPreset")
        var readingGoalPreset: List<ReadingGoalPreset?>?,

        ): Parcelable


    @Parcelize
    data class ReadingGoalPreset(

        @b_2("key")
        var key: String?,

        @b_2("value")
        var value: Int?,

        ): Parcelable

}
