package app.home2

import app.license2.License
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

// Waits briefly, then shows only the video entries on the main thread.
suspend fun resetVideoCovers(homeFragment: HomeFragment, bookList: List<License>) {
    delay(500)
    withContext(Dispatchers.Main) {
        val mutableList = bookList.filter { license -> license.contentType == "video" }
        // Unlike the other content types, no duplicate clearing follows this update.
        VideoLicenseAdapter.applyFilterAndSort(homeFragment.memberVideosAdapter, ArrayList(mutableList))
    }
}
