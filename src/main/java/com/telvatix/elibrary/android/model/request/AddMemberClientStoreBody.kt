/*
 * Holds a staff ID, member UID and coordinates for a JSON request, and is Parcelable so it can
 * pass through Android bundles; only staffID may be null.
 */
package com.telvatix.elibrary.android.model.request

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import serialization.JsonKey

@Parcelize
data class AddMemberClientStoreBody(

    @JsonKey("staffID")
    val staffID: String?,

    @JsonKey("memberUID")
    val memberUID: String,

    @JsonKey("latitude")
    val latitude: Double,

    @JsonKey("longitude")
    val longitude: Double
) : Parcelable
