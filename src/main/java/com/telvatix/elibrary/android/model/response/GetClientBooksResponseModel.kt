package com.telvatix.elibrary.android.model.response

import android.os.Parcelable

import c7.b_2

import com.telvatix.components.android.model.ContentModel

import kotlinx.parcelize.Parcelize

/**
 * Unlike the other fields, status defaults to false, not null.
 */
data class GetClientBooksResponseModel(
    @b_2("errorCode") var errorCode: String? = null,
    @b_2("message") var message: String? = null,
    @b_2("status") var status: Boolean? = false,
    @b_2("data") var data: Data? = null
) {

    /**
     * Both fields have no defaults and must be passed, though either may be null.
     */
    @Parcelize
    data class Data(
        @b_2("ebooks") var ebooks: List<ContentModel>?,
        @b_2("lastEvaluatedKey") var lastEvaluatedKey: EvaluatedKey?
    ) : Parcelable

    @Parcelize
    data class EvaluatedKey(@b_2("lastPosition") var lastPosition: Int) : Parcelable
}
