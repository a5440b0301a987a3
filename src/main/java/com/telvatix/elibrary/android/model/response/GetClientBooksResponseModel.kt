/*
 * Holds a server reply of error code, message, status flag and an optional list of books; its
 * nested parts can be parcelled to pass between Android components.
 */
package com.telvatix.elibrary.android.model.response

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import com.telvatix.components.android.model.ContentModel

import kotlinx.parcelize.Parcelize

/**
 * This outer class is not Parcelable, so only Data can travel in a bundle.
 */
data class GetClientBooksResponseModel(
    @SerializedName("errorCode") var errorCode: String? = null,
    @SerializedName("message") var message: String? = null,
    @SerializedName("status") var status: Boolean? = false,
    @SerializedName("data") var data: Data? = null
) {

    @Parcelize
    data class Data(
        @SerializedName("ebooks") var ebooks: List<ContentModel>?,
        @SerializedName("lastEvaluatedKey") var lastEvaluatedKey: EvaluatedKey?
    ) : Parcelable

    /**
     * lastPosition is a non-null Int, so any key object present always carries a number.
     */
    @Parcelize
    data class EvaluatedKey(@SerializedName("lastPosition") var lastPosition: Int) : Parcelable
}
