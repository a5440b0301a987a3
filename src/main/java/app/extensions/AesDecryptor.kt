/*
 * Decrypts AES-CBC data with PKCS5 padding in one call. It uses only the first 32 key bytes and
 * the first 16 IV bytes. A key or IV that is too short, a bad padding or any other failure gives
 * null instead of an exception.
 */
package app.extensions

import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

class AesDecryptor private constructor() {
    companion object {
        @JvmStatic
        fun decrypt(
            encryptedData: ByteArray,
            key: ByteArray,
            iv: ByteArray
        ): ByteArray? {
            return try {
                val keySpec = SecretKeySpec(key.copyOfRange(0, 32), "AES")
                val ivSpec = IvParameterSpec(iv.copyOfRange(0, 16))
                val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
                cipher.init(Cipher.DECRYPT_MODE, keySpec, ivSpec)
                cipher.doFinal(encryptedData)
            } catch (ex: Throwable) { null }
        }
    }
}
