/*
 * Holds a client registration lookup response: status, error code and message, plus a Data wrapper
 * whose ClientRegister entries give each client's registration rules; only those entries can be
 * passed through a Parcel.
 */
package com.telvatix.elibrary.android.model.response

import android.os.Parcelable
import json.JsonKey
import kotlinx.parcelize.Parcelize

data class ClientsRegisterResponseModel(
    @JsonKey("errorCode") var errorCode: String? = null,
    @JsonKey("message") var message: String? = null,
    @JsonKey("status") var status: Boolean? = false,
    @JsonKey("data") var data: Data? = null, ) {

    /**
     * Declared in the body, so these coordinates are left out of equals, hashCode, toString and
     * copy, and carry no JSON key.
     */
    var longitude:Double? = null
    var latitude:Double? = null

    data class Data(
        @JsonKey("clients") var clients: List<ClientRegister>? = null,
    )

    /**
     * Parcelize writes every constructor property, coordinates included; the six properties from
     * isCurrentClient on have no default and must be given when constructing. Some keys differ
     * from property names, such as "clientUID" filling clientId.
     */
    @Parcelize
    data class ClientRegister(
        @JsonKey("isPublic") var isPublic: Boolean? = false,
        @JsonKey("logoImages") var logo: String? = null,
        @JsonKey("clientUID") var clientId: String? = null,
        @JsonKey("clientName") var clientName: String? = null,
        @JsonKey("displayName") var displayName: String? = null,
        @JsonKey("companyPrefix") var companyPrefix: String? = null,
        @JsonKey("registerDomain") var registerDomain: List<String>? = null,
        @JsonKey("registerByPhoneNumber") var registerByPhoneNumber: Boolean? = false,
        @JsonKey("emailDomainRegister") var emailDomainRegister: Boolean? = false,
        @JsonKey("requireEmployeeNumber") var requireStaffId: Boolean? = false,
        @JsonKey("contentCountInClientText") var contentCountInClientText: String? = null,
        @JsonKey("isCurrentClient") var isCurrentClient: Boolean?,
        @JsonKey("expireDate") var expireDate: Long?,
        @JsonKey("booking") var booking: Int?,
        @JsonKey("license") var license: Int?,
        @JsonKey("status") var status: String?,
        @JsonKey("strictPdpa") var strictPdpa: Boolean?,
        var longitude:Double? = null,
        var latitude:Double? = null,
        ) : Parcelable
}
