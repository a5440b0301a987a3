/*
 * Gson-mapped shape of a response that lists library branches. A status flag, a message and an
 * error code wrap a nested list of branches. Only the innermost entries can be parcelled.
 */
package com.telvatix.elibrary.android.model.response

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Every field is nullable, so callers must null-check data and status before they read any
 * branches.
 */
data class LibraryBranchAroundResponseModel(
    @SerializedName("data")
    var data: Data? = null,
    @SerializedName("status")
    var status: Boolean? = false,
    @SerializedName("message")
    var message: String? = null,
    @SerializedName("errorCode")
    var errorCode: String? = null
) {

    data class Data(
        @SerializedName("branches")
        var branches: List<Branches>?
    ) {
        /**
         * Only Branches is Parcelable, so a single branch can be handed between Android components
         * while the outer wrappers cannot.
         */
        @Parcelize
        data class Branches(
            @SerializedName("clientUID")
            var clientUID: String? = null,
            @SerializedName("branchUID")
            var branchUID: String? = null,
            @SerializedName("name")
            var name: String? = null,
            // Parcelled via writeSerializable/readSerializable
            @SerializedName("distance")
            var distance: Number? = null
        ) : Parcelable
    }
}
