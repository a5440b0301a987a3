package app.sets.ui

import androidx.lifecycle.viewModelScope
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.telvatix.elibrary.android.features.sets.SetTypeActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Pull-to-refresh of the sets grid: lists the sets of the screen's type again; the answer reaches
 * the grid through the view model's allSets, and the loading flag drives the refresh indicator.
 */
class SetTypeRefreshListener(private val activity: SetTypeActivity) : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        val viewModel = activity.viewModel
        viewModel.isLoading.value = true
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            listAllSets(activity.setType, viewModel)
        }
    }
}
