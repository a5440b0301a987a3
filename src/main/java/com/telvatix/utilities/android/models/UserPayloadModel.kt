/*
 * Holds the decoded claims of a signed-in token. Some claims are private and read only through
 * getters. Each private Boolean claim is nullable but is read through an accessor that turns null
 * into false. The remaining claims are public vars that callers read and write directly.
 */
package com.telvatix.utilities.android.models

import json.JsonKey

/**
 * The claims of the access token's payload (its second dot-separated segment, base64url JSON).
 * Times are epoch seconds. A missing flag reads as false.
 */
class UserPayloadModel(
    @JsonKey("role") private var role: String? = null,
    @JsonKey("isAnonymous") private var isAnonymous: Boolean? = null,
    @JsonKey("clientPrefix") private var clientPrefix: String? = null,
    @JsonKey("memberUID", alternate = ["memberId"]) private var memberId: String? = null,
    @JsonKey("clientUID", alternate = ["clientId"]) var clientId: String? = null,
    @JsonKey("hasPrivateStore") private var hasPrivateStore: Boolean? = null,
    @JsonKey("isBibliography") private var isBibliography: Boolean? = null,
    @JsonKey("isSsoLogin") private var isSsoLogin: Boolean? = null,
    @JsonKey("isReaderEnabled") private var isReaderEnabled: Boolean? = null,
    @JsonKey("clientName") var clientName: String? = null,
    @JsonKey("clientLogo") var clientLogo: String? = null,
    @JsonKey("name") var name: String? = null,
    @JsonKey("surname") var surname: String? = null,
    @JsonKey("email") var email: String? = null,
    @JsonKey("customTitle") var customTitle: MultipleLineTitleModel? = null,
    @JsonKey("showClientLogo") var showClientLogo: Boolean? = null,
    @JsonKey("latitude") var latitude: Double? = null,
    @JsonKey("longitude") var longitude: Double? = null,
    @JsonKey("iat") var issuedAt: Long? = null,
    @JsonKey("exp") var expiresAt: Long? = null,
    @JsonKey("refreshExp") var refreshExpiresAt: Long? = null
) {
    /**
     * Read-only access: role, clientPrefix and memberId have no setter, so callers cannot change
     * them after parsing.
     */
    fun getRole(): String? = role

    fun getClientPrefix(): String? = clientPrefix

    fun getMemberId(): String? = memberId

    /**
     * Comparing with true maps both null and false to false, and only a stored true gives true.
     */
    fun isAnonymous(): Boolean = isAnonymous == true

    fun hasPrivateStore(): Boolean = hasPrivateStore == true

    fun isBibliography(): Boolean = isBibliography == true

    fun isSsoLogin(): Boolean = isSsoLogin == true

    fun isReaderEnabled(): Boolean = isReaderEnabled == true

    /** A token without the showClientLogo claim shows the library's logo. */
    fun setRequestLogo() {
        // Overwrites whatever value the payload carried, including an explicit false.
        showClientLogo = true
    }
}
