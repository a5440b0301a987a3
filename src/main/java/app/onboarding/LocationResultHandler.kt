/*
 * Reacts to the client list state for the device location. When the status is true, it opens
 * public registration with the non-public and public clients and the current location. Otherwise
 * it shows the state's message, if there is one.
 */
package app.onboarding

import androidx.lifecycle.viewModelScope
import com.telvatix.elibrary.android.features.onboarding.OnboardingActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.activity.Navigator
import app.ui.showToast

class LocationResultHandler(
    val activity: OnboardingActivity,
    val vm: OnboardingViewModel
) : (Any?) -> Unit {

    override operator fun invoke(p1: Any?) {
        val clientListState = p1 as OnboardingViewModel.ClientListState?
        if (clientListState?.status == true) {
            Navigator.openPublicRegister(
                this.activity,
                clientListState.nonPublicClients,
                clientListState.publicClients,
                this.activity.currentLocation
            )
            // This runs in the view model's scope on the main dispatcher, so it is cancelled if
            // the view model is cleared. It is launched only after the navigation call returns.
            this.vm.viewModelScope.launch(Dispatchers.Main) { ClearClientsRegisterCoroutine(vm).run() }
        } else {
            if (clientListState != null) {
                val message: String? = clientListState.message
                if (message != null) {
                    this.activity.showToast(message)
                }
            }
        }
    }
}
