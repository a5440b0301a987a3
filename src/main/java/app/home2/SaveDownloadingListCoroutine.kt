/*
 * Publishes the given download list as the current value of the view model's items.
 */
package app.home2

import app.download.DownloadItem
import kotlinx.coroutines.CoroutineScope

internal class SaveDownloadingListCoroutine(
    private val viewModel: HomeViewModel,
    private val downloads: ArrayList<DownloadItem>
) {
    suspend fun invoke(scope: CoroutineScope) {
        viewModel.items.value = downloads
    }
}
