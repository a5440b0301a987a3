package app.home2

import app.ui.showViewMessage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * Shows the soft keyboard for the home search field a moment after the clear button emptied and
 * focused it (the delay lets the focus change settle first). Nothing happens once the fragment's
 * view is gone.
 */
class SoftKeyboardDelayJob(private val fragment: HomeFragment) {
    suspend fun run() {
        delay(200)
        withContext(Dispatchers.Main) {
            val binding = fragment.binding ?: return@withContext
            fragment.showViewMessage(binding.searchInput)
        }
    }
}
