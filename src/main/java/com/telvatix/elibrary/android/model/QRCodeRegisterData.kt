/*
 * Carries five nullable registration strings that Gson maps to JSON keys, with the property
 * staffId bound to the key staffID. Equality compares all five with null-safe ==, and hashCode
 * folds them with a multiplier of 31 so equal objects hash equally.
 */
package com.telvatix.elibrary.android.model

import com.google.gson.annotations.SerializedName

class QRCodeRegisterData(
    @SerializedName("userID")
    private var userID: String?,
    @SerializedName("password")
    private var password: String?,
    @SerializedName("name")
    private var name: String?,
    @SerializedName("surname")
    private var surname: String?,
    @SerializedName("staffID")
    private var staffId: String?
) {
    override fun toString(): String {
        return "QRCodeRegisterData(userID=$userID, password=$password, name=$name, surname=$surname, staffId=$staffId)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is QRCodeRegisterData) return false

        if (userID != other.userID) return false
        if (password != other.password) return false
        if (name != other.name) return false
        if (surname != other.surname) return false
        if (staffId != other.staffId) return false

        return true
    }

    override fun hashCode(): Int {
        // A null field counts as 0, so an instance with every field null hashes to 0.
        var result = userID?.hashCode() ?: 0
        result = 31 * result + (password?.hashCode() ?: 0)
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (surname?.hashCode() ?: 0)
        result = 31 * result + (staffId?.hashCode() ?: 0)
        return result
    }
}
