package com.telvatix.elibrary.android.model.request

import serialization.JsonKey

/**
 * The primary constructor is private; callers use the secondary one, where every argument defaults
 * to null.
 */
data class CheckInBody private constructor(

    @JsonKey("branchUID")
    val branchUID: String?,

    @JsonKey("latitude")
    val latitude: Double?,

    @JsonKey("longitude")
    val longitude: Double?

) {

    // Public argument order is latitude, longitude, branchUID; the fields keep branchUID first.
    constructor(
        latitude: Double? = null,
        longitude: Double? = null,
        branchUID: String? = null
    ) : this(branchUID, latitude, longitude)

}
