/*
 * Maps a JSON reply about one bibliography item's status into Kotlin objects via Gson, with the
 * item in Data and its status and borrower nested inside it. Only the nested Status and
 * MemberBorrow can be put in a Bundle or Intent.
 */
package com.telvatix.elibrary.android.model.response

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Every constructor parameter has a default, so a no-argument constructor exists and a key missing
 * from the JSON keeps its default: status stays false and data stays null. Gson skips the
 * transient isLoading field, so no reply can set it.
 */
data class BibStatusResponseModel(
    @SerializedName("data") var data: Data? = null,
    @SerializedName("status") var status: Boolean? = false,
    @SerializedName("message") var message: String? = null,
    @SerializedName("errorCode") var errorCode: String? = null
) {
    /** Marks the placeholder the bibliography view model publishes while its request runs. */
    @Transient
    var isLoading: Boolean = false

    data class Data(
        @SerializedName("contentUID") var contentUID: String?,
        @SerializedName("title") var title: String?,
        @SerializedName("status") var status: Status?,
        @SerializedName("itemCode") var itemCode: String?,
        @SerializedName("coverImage") var coverImage: String?,
        @SerializedName("coverImageWebp") var coverImageWebp: String?,
        @SerializedName("insertDate") var insertDate: Long?,
        @SerializedName("updatedDate") var updatedDate: Long?,
        @SerializedName("isbn") var isbn: String?,
        @SerializedName("branchName") var branchName: String?,
        @SerializedName("branchUID") var branchUID: String?,
        @SerializedName("locationName") var locationName: String?,
        @SerializedName("locationUID") var locationUID: String?,
        @SerializedName("contentType") var contentType: String?,
        @SerializedName("bibliographyUID") var bibliographyUID: String?,
        @SerializedName("bibliographyType") var bibliographyType: String?,
        @SerializedName("memberBorrow") var memberBorrow: MemberBorrow?,
        @SerializedName("callNumber") var callNumber: String?,
        @SerializedName("writerName") var writerName: String?,
        @SerializedName("deweyColor") var deweyColor: String?,
        @SerializedName("volume") var volume: Number?
    ) {
        /**
         * Parcelable, unlike the enclosing Data, so it can travel through a Bundle.
         */
        @Parcelize
        data class Status(
            @SerializedName("status") var status: Int?,
            @SerializedName("name") var name: String?,
            @SerializedName("colorTag") var colorTag: String?
        ) : Parcelable
        /**
         * Parcelable like Status.
         */
        @Parcelize
        data class MemberBorrow(
            @SerializedName("memberUID") var memberUID: String?,
            @SerializedName("name") var name: String?,
            @SerializedName("email") var email: String?
        ) : Parcelable
    }
}
