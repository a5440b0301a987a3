/*
 * Holds one listening record: start and stop times, license, content and episode ids, playback
 * position, and upload id and time. It is an immutable value with field-by-field equality.
 * hashCode folds the same eight fields so that equal sessions hash equally. toString prints each
 * timestamp next to its formatIsoDateTime rendering.
 */
package app.listening

import app.db.HashUtils
import app.util.format.formatIsoDateTime

class ListeningSession(
    val startListening: Long,
    val stopListening: Long,
    val licenseId: String,
    val contentId: String,
    val episodeId: String,
    val position: Long,
    val uploadId: String,
    val uploaded: Long
) {
    /**
     * Checks all eight properties in declaration order and returns false at the first mismatch, so
     * two sessions are equal only when every field matches.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is ListeningSession) {
            return false
        }
        if (this.startListening != other.startListening) {
            return false
        }
        if (this.stopListening != other.stopListening) {
            return false
        }
        if (licenseId != other.licenseId) {
            return false
        }
        if (contentId != other.contentId) {
            return false
        }
        if (episodeId != other.episodeId) {
            return false
        }
        if (position != other.position) {
            return false
        }
        if (uploadId != other.uploadId) {
            return false
        }
        return uploaded == other.uploaded
    }

    override fun hashCode(): Int {
        val a: Long = startListening
        val b: Long = stopListening
        // Each Long is reduced to an Int as (v xor (v ushr 32)); e.g. v = 0x1_0000_0002 gives 1
        // xor 2 = 3. The start and stop values seed the hash, the three id Strings are passed
        // through HashUtils.combine with 31 in field order, and then position is added.
        val a1 = HashUtils.combine(HashUtils.combine(HashUtils.combine(31 * (((a xor (a ushr 32)).toInt() * 31) + (b xor (b ushr 32)).toInt()), 31, licenseId), 31, contentId), 31, episodeId) + ((position xor (position ushr 32)).toInt())
        // Covers uploadId and uploaded, which are the last two fields equals compares; any field
        // added to equals must also be folded in here, or equal sessions could hash differently.
        return HashUtils.combine(a1 * 31, 31, uploadId) + ((uploaded xor (uploaded ushr 32)).toInt())
    }

    override fun toString(): String {
        val simpleName = javaClass.simpleName
        var startListeningUTC = formatIsoDateTime(startListening)
        val stopListeningUTC = formatIsoDateTime(stopListening)
        val uploadedUTC = formatIsoDateTime(uploaded)
        // Raw Long values appear beside their formatted forms, and episodeId is printed without
        // quotes, unlike the other ids.
        return "$simpleName(startListening=$startListening, startListeningUTC=$startListeningUTC, stopListening=$stopListening, stopListeningUTC=$stopListeningUTC, licenseId='$licenseId', contentId='$contentId', episodeId=$episodeId, position=$position, uploadId='$uploadId', uploaded=$uploaded, uploadedUTC=$uploadedUTC)"
    }
}
