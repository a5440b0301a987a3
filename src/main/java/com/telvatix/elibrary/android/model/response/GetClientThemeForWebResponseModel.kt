/*
 * Kotlin data classes for a client theme response: an envelope with error code, message, status
 * and a payload, whose Data part holds the client's branding, registration and store settings, a
 * contact list and a MemberDataModel.Themes theme, each property keyed by @JsonKey.
 */
package com.telvatix.elibrary.android.model.response

import serialization.JsonKey
import com.telvatix.elibrary.android.model.MemberDataModel

/**
 * Every envelope field has a default, so a no-argument instance has null error code, message and
 * data, with status false rather than null.
 */
data class GetClientThemeForWebResponseModel (
    @JsonKey("errorCode")
    var errorCode: String? = null,
    @JsonKey("message")
    var message: String? = null,
    @JsonKey("data")
    var data: Data? = null,
    @JsonKey("status")
    var status: Boolean? = false
) {
    /**
     * Data declares no defaults, so direct construction must pass all twelve arguments, though
     * each may be null.
     */
    data class Data(
        @JsonKey("clientName")
        var clientName: String?,
        @JsonKey("companyPrefix")
        var companyPrefix: String?,
        @JsonKey("contactList")
        var contactList: ContactList?,
        @JsonKey("isAnonymous")
        var isAnonymous: Boolean?,
        @JsonKey("isPrivateLibrary")
        var isPrivateLibrary: Boolean?,
        @JsonKey("isPublicRegister")
        var isPublicRegister: Boolean?,
        @JsonKey("logoImages")
        var logoImages: String?,
        @JsonKey("registerDomain")
        var registerDomain: List<String>?,
        @JsonKey("showClientLogo")
        var showClientLogo: Boolean?,
        @JsonKey("storeStatus")
        var storeStatus: String?,
        @JsonKey("storeType")
        var storeType: String?,
        @JsonKey("theme")
        var theme: MemberDataModel.Themes?
    ) {
        /**
         * The keys Instagram, LineID and Twitter are capitalized in their annotations while the
         * properties are lower camel case, so the annotation string, not the property name, spells
         * the payload key.
         */
        data class ContactList(
            @JsonKey("address")
            var address: String?,
            @JsonKey("companyName")
            var companyName: String?,
            @JsonKey("email")
            var email: String?,
            @JsonKey("Instagram")
            var instagram: String?,
            @JsonKey("LineID")
            var lineID: String?,
            @JsonKey("mobilePhone")
            var mobilePhone: String?,
            @JsonKey("phoneNumber")
            var phoneNumber: String?,
            @JsonKey("Twitter")
            var twitter: String?,
            @JsonKey("website")
            var website: String?
        )
    }
}
