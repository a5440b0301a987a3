/*
 * Combines the stored public and non-public client lookups into a single ClientListState on the
 * view model. If either lookup has status true, both client lists are copied into new lists, and a
 * missing or empty list becomes null. Otherwise a failed state is stored with one error message
 * chosen from the two results.
 */
package app.onboarding

import com.telvatix.elibrary.android.model.response.ClientsRegisterResponseModel

internal class VerifyClientsContinuation(
    private val viewModel: OnboardingViewModel,
) {
    suspend fun run() {
        viewModel.loading.value = false
        val nonPublicResult = viewModel.nonPublicClientsResult.value
        val publicResult = viewModel.publicClientsResult.value
        // Example: non-public status false with public status true still counts as data and gives
        // a success state.
        val hasData = nonPublicResult?.status == true || publicResult?.status == true
        if (hasData) {
            val nonPublicClients = nonPublicResult
                ?.data
                ?.clients
                ?.let(::ArrayList)
                ?.takeIf(ArrayList<ClientsRegisterResponseModel.ClientRegister>::isNotEmpty)
            val publicClients = publicResult
                ?.data
                ?.clients
                ?.let(::ArrayList)
                ?.takeIf(ArrayList<ClientsRegisterResponseModel.ClientRegister>::isNotEmpty)
            viewModel.clientListState.value = OnboardingViewModel.ClientListState(
                nonPublicClients = nonPublicClients,
                publicClients = publicClients,
                message = null,
                status = true
            )
        } else {
            viewModel.clientListState.value = OnboardingViewModel.ClientListState(
                message = when {
                    // The non-public message is used only when that lookup explicitly failed;
                    // otherwise any public result's message is used, even if its status is null.
                    nonPublicResult?.status == false -> nonPublicResult.message
                    publicResult != null -> publicResult.message
                    else -> null
                },
                status = false
            )
        }
    }
}
