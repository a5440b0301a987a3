package com.telvatix.elibrary.android.model.response

import android.os.Parcelable
import c7.b_2
import kotlinx.parcelize.Parcelize

data class LibraryBranchAroundResponseModel(
    @b_2("data")
    var data: Data? = null,
    @b_2("status")
    var status: Boolean? = false,
    @b_2("message")
    var message: String? = null,
    @b_2("errorCode")
    var errorCode: String? = null
) {

    data class Data(
        @b_2("branches")
        var branches: List<Branches>?
    ) {
        /**
         * Only Branches implements Parcelable; the response and Data wrappers do not, so only
         * single branches can be put into a Bundle or Parcel.
         */
        @Parcelize
        data class Branches(
            @b_2("clientUID")
            var clientUID: String? = null,
            @b_2("branchUID")
            var branchUID: String? = null,
            @b_2("name")
            var name: String? = null,
            // Parcelled via writeSerializable/readSerializable
            @b_2("distance")
            var distance: Number? = null
        ) : Parcelable
    }
}
