package app.home2

import app.license2.License
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

// Waits briefly, then shows only the magazine entries on the main thread.
suspend fun resetMagazineCovers(homeFragment: HomeFragment, bookList: List<License>) {
    delay(500)
    withContext(Dispatchers.Main) {
        val mutableList = bookList.filter { license -> license.contentType == "magazine" }
        homeFragment.memberMagazinesAdapter.sortLicenses(ArrayList(mutableList))
        // This runs only after the adapter holds the filtered list, still on the main thread.
        homeFragment.clearDuplicateLicenses()
    }
}
