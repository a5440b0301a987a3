package app.home2

import app.license2.License
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

// Waits briefly, then shows only the ebook entries on the main thread.
suspend fun resetEbookCovers(homeFragment: HomeFragment, bookList: List<License>) {
    delay(500)
    withContext(Dispatchers.Main) {
        // filter builds a new list, so bookList is never changed; matching is case-sensitive.
        val mutableList = bookList.filter { license -> license.contentType == "ebook" }
        EbookLicenseAdapter.applyFilter(homeFragment.memberBooksAdapter, ArrayList(mutableList))
        homeFragment.clearDuplicateLicenses()
    }
}
