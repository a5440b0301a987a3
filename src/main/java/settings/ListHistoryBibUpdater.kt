package settings

import com.telvatix.elibrary.android.model.response.ListHistoryResponseModel

/**
 * Updater for the bib list history.
 */
class ListHistoryBibUpdater(
    private val viewModel: SettingsViewModel, 
    private val result: ListHistoryResponseModel
) {
    /**
     * Update the view model's LiveData.
     */
    fun update() {
        // Missing data or books leaves recentContents as it was; null entries are dropped.
        result.data?.books?.let { books ->
            viewModel.recentContents.value = books.toMutableList().filterNotNull().toMutableList()
        }
        viewModel.isWaitingLoading.value = false
    }
}
