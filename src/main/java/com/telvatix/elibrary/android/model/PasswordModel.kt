/*
 * Holds the algorithm name and salt read from JSON, both nullable, with read-only getters.
 */
package com.telvatix.elibrary.android.model

import json.JsonKey

data class PasswordModel(
    @JsonKey("algorithm") private val algorithm: String? = null,
    @JsonKey("salt") private val salt: String? = null
) {

    fun getAlgorithm(): String? {
        return algorithm
    }

    fun getSalt(): String? {
        return salt
    }
}
