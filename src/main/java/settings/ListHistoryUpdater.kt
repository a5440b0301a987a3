package settings

import com.telvatix.elibrary.android.model.response.ListHistoryResponseModel

/**
 * Updater for the list history.
 */
class ListHistoryUpdater(
    private val viewModel: SettingsViewModel, 
    private val result: ListHistoryResponseModel
) {
    /**
     * Update the view model's LiveData.
     */
    fun update() {
        // Missing data or books leaves contents as it was; null entries are dropped.
        result.data?.books?.let { books ->
            viewModel.contents.value = books.toMutableList().filterNotNull().toMutableList()
        }
        viewModel.isWaitingLoading.value = false
    }
}
