/*
 * Holds the loading flag and latest client-list result, which listClientsCoroutine writes on the
 * main thread.
 */
package app.clientlist

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.onboarding.OnboardingViewModel.ClientListState

class SwitchProfileViewModel : ViewModel() {

    val isLoading = MutableLiveData<Boolean>()

    val result = MutableLiveData<ClientListState?>()

}
