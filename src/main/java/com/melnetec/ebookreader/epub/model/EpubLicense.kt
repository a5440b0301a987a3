/*
 * Holds a license record read from JSON, with each property bound to its JSON key by a JsonKey
 * annotation. The nested classes mirror the nested objects for encryption, its content and user
 * keys, and rights. Every property is nullable and defaults to null, so a key missing from the
 * input leaves its field null.
 */
package com.melnetec.ebookreader.epub.model

import json.JsonKey

data class EpubLicense(
    @field:JsonKey("encryption") var encryption: Encryption? = null,
    @field:JsonKey("id") var id: String? = null,
    @field:JsonKey("issued") var issued: String? = null,
    @field:JsonKey("provider") var provider: String? = null,
    @field:JsonKey("rights") var rights: Rights? = null,
    @field:JsonKey("updated") var updated: String? = null
) {

    data class Encryption(
        @field:JsonKey("content_key") var contentKey: ContentKey? = null,
        @field:JsonKey("profile") var profile: String? = null,
        @field:JsonKey("user_key") var userKey: UserKey? = null
    ) {

        /**
         * encryptedValue keeps the key exactly as the JSON text gives it, and nothing here decodes
         * it.
         */
        data class ContentKey(
            @field:JsonKey("algorithm") var algorithm: String? = null,
            @field:JsonKey("encrypted_value") var encryptedValue: String? = null
        )

        data class UserKey(
            @field:JsonKey("algorithm") var algorithm: String? = null,
            @field:JsonKey("key_check") var keyCheck: String? = null,
            @field:JsonKey("text_hint") var textHint: String? = null
        )
    }

    data class Rights(
        @field:JsonKey("copy") var copy: Int? = null,
        @field:JsonKey("print") var print: Int? = null,
        @field:JsonKey("start") var start: String? = null
    )
}
