/*
 * Clears both client result LiveData, then starts two independent IO coroutines in the view
 * model's scope that fetch non-public and public clients for the given coordinates. The two
 * fetches run concurrently, so they can finish in either order.
 */
package app.onboarding

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class GetClientListCoroutine constructor(
    private val viewModel: OnboardingViewModel,
    private val latitude: Double?,
    private val longitude: Double?
) {
    fun run() {
        // These values are set directly rather than posted, so run must be called on the main
        // thread.
        viewModel.nonPublicClientsResult.value = null
        viewModel.publicClientsResult.value = null

        viewModel.viewModelScope.launch(Dispatchers.IO) {
            NonpublicClientsFetch(
                viewModel,
                latitude,
                longitude
            ).fetch()
        }

        viewModel.viewModelScope.launch(Dispatchers.IO) {
            PublicClientsFetch(
                viewModel,
                latitude,
                longitude
            ).fetch()
        }
    }
}
