package app.bookdetails

import coroutines.ApiClient2

class ViewCounterIncrementCoroutine(private val contentId: String) {
    /**
     * Any failure is printed and swallowed, so a failed view count never reaches the caller.
     */
    suspend fun run() {
        try {
            ApiClient2.service().addViewer(contentId)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }
}
