/*
 * Carries a license's reading state: last reading, progression and expiry. Download state is a
 * mutable boolean flag instead of a timestamp.
 */
package app.license2

data class Reading(
    val licenseId: String,
    val contentId: String,
    val coverImage: String,
    val fileType: String,
    val licenseType: String,
    val lastReading: Long,
    val expireDate: Long,
    val contentType: String,
    val duration: String,
    val playlist: String,
    val progression: Float,
    var isDownloaded: Boolean
)
