/*
 * Resets the view model's client list state to null for its observers.
 */
package app.onboarding

class ClearClientsRegisterCoroutine constructor(
    private val viewModel: OnboardingViewModel,
) {
    fun run() {
        viewModel.clientListState.value = null
    }
}
