/*
 * Serializable wrapper for a decrypted content key, which may be null.
 */
package app.epub

import java.io.Serializable

class KeyHolder(val key: ByteArray?): Serializable
