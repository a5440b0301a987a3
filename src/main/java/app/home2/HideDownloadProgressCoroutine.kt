package app.home2

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

// Waits briefly, then hides the progress holder for the given key on the main thread.
suspend fun hideDownloadProgress(magazinesAdapter: LicenseAdapter, sectionKey: String) {
    // The 500 ms pause suspends without blocking the calling thread.
    delay(500)
    withContext(Dispatchers.Main) {
        // A key with no registered holder is skipped silently.
        magazinesAdapter.holdersById[sectionKey]?.hideProgress()
    }
}
