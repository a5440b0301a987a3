package com.telvatix.elibrary.android.model.response

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * isSync alone has no @SerializedName annotation; it defaults to false, and the other fields default to null.
 */
@Parcelize
data class ReadingGoalPresetResponseModel(

    @SerializedName("errorCode")
    var errorCode: String? = null,

    @SerializedName("message")
    var message: String? = null,

    @SerializedName("status")
    var status: Boolean? = null,

    @SerializedName("data")
    var data: Data? = null,

    var isSync: Boolean? = false,

    ): Parcelable {
    /** isSync, under the name the preset loader sets it by. */
    var sync: Boolean?
        @JvmName("getSyncFlag") get() = isSync
        @JvmName("setSyncFlag") set(value) {
            isSync = value
        }


    /**
     * Both the list and its entries may be null.
     */
    @Parcelize
    data class Data(

        @SerializedName("readingGoalPreset")
        var readingGoalPreset: List<ReadingGoalPreset?>?,

        ): Parcelable


    @Parcelize
    data class ReadingGoalPreset(

        @SerializedName("key")
        var key: String?,

        @SerializedName("value")
        var value: Int?,

        ): Parcelable

}
