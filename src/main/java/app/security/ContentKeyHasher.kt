/*
 * Builds key strings for a piece of content by joining a device-local client key, the content id,
 * the user's email, a root key and a salt. The client key is created once and then read back from
 * preferences, so repeated calls give the same result.
 */
package app.security

import app.ui.isSameText
import session.prefs.SessionPrefs
import java.math.BigInteger
import java.security.MessageDigest
import java.security.SecureRandom
import kotlin.random.asKotlinRandom

object ContentKeyHasher {
    /**
     * Only the "AES-256-CBC" algorithm name gives a result, and that result is the plain joined
     * string with the salt first. Any other name returns null.
     */
    fun deriveAesKey(
        rootKey: String,
        contentId: String,
        algorithm: String,
        salt: String
    ): String? = try {
        if (algorithm.isSameText("AES-256-CBC")) {
            salt + getClientKey() + contentId + SessionPrefs.getUserEmail() + rootKey
        } else {
            null
        }
    } catch (throwable: Throwable) {
        throwable.printStackTrace()
        null
    }

    /**
     * With "MD5", the salt goes last and the output is 32 lowercase hex characters. padStart
     * restores leading zeros that BigInteger drops, for example a digest beginning 0x0a. Other
     * names return the joined string unhashed.
     */
    fun deriveHashKey(
        rootKey: String,
        contentId: String,
        algorithm: String,
        salt: String
    ): String? = try {
        val combined = getClientKey() + contentId + SessionPrefs.getUserEmail() + rootKey + salt
        if (algorithm.isSameText("MD5")) {
            BigInteger(1, MessageDigest.getInstance("MD5").digest(combined.toByteArray()))
                .toString(16)
                .padStart(length = 32, padChar = '0')
        } else {
            combined
        }
    } catch (throwable: Throwable) {
        throwable.printStackTrace()
        null
    }

    // Generates a 16-character client key on first use and keeps it in the preferences.
    fun getClientKey(): String {
        if (SessionPrefs.getPreference("pref_client_key").isEmpty()) {
            val random = SecureRandom().asKotlinRandom()
            // The range '0'..'z' also includes punctuation such as ':' and '['.
            val key = (1..16).map { ('0'..'z').toList().random(random) }.joinToString("")
            SessionPrefs.savePreference("pref_client_key", key)
        }
        return SessionPrefs.getPreference("pref_client_key")
    }
}
