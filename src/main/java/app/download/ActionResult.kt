package app.download

/**
 * Outcome of a download or return started from the home screen. The server's error code is kept in
 * code; results made on the device carry their action number instead.
 */
class ActionResult(
    val licenseId: String,
    val message: String?,
    val code: String?,
    val downloadStarted: Boolean
) {
    var action: Int = 0
        private set

    constructor(action: Int, licenseId: String, message: String?, downloadStarted: Boolean) :
        this(licenseId, message, null, downloadStarted) {
        this.action = action
    }
}
