/*
 * Holds a latitude and longitude that Gson maps to the JSON keys of the same names, with value
 * equality over both coordinates.
 */
package com.telvatix.elibrary.android.model

import com.google.gson.annotations.SerializedName

class QRCodeLoginLocation(
    @SerializedName("latitude")
    private var latitude: Double,
    @SerializedName("longitude")
    private var longitude: Double,
) {
    /**
     * Gives 0.0 for both coordinates so that a no-argument constructor exists.
     */
    constructor() : this(0.0, 0.0)

    override fun toString(): String {
        return "QRCodeLoginLocation(latitude=$latitude, longitude=$longitude)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is QRCodeLoginLocation) return false

        // compareTo gives total ordering, so NaN equals NaN and 0.0 differs from -0.0
        if (latitude.compareTo(other.latitude) != 0) return false
        if (longitude.compareTo(other.longitude) != 0) return false

        return true
    }

    override fun hashCode(): Int {
        // Double.hashCode uses the same bit-level rule as compareTo, so hashes stay consistent
        // with equals, NaN included.
        var result = latitude.hashCode()
        result = 31 * result + longitude.hashCode()
        return result
    }
}
