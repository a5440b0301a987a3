package app.home2

import app.license2.License
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

// Waits briefly, then shows only the newspaper entries on the main thread.
suspend fun resetNewspaperCovers(homeFragment: HomeFragment, bookList: List<License>) {
    // The 500 ms pause suspends without blocking the calling thread.
    delay(500)
    withContext(Dispatchers.Main) {
        // Only an exact, case-sensitive "newspaper" match is kept.
        val mutableList = bookList.filter { license -> license.contentType == "newspaper" }
        LicenseListAdapter.applyFilter(homeFragment.memberNewspapersAdapter, ArrayList(mutableList))
        homeFragment.clearDuplicateLicenses()
    }
}
