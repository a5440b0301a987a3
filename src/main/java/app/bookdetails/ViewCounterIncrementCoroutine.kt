/*
 * Asks the licence service to add a viewer for one content item; any failure is logged and
 * swallowed.
 */
package app.bookdetails

import app.api.ApiClient


class ViewCounterIncrementCoroutine(private val contentId: String) {
    suspend fun run() {
        try {
            ApiClient.licenseService.addViewer(contentId)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }
}
