/*
 * Sets the view model's memberProfiles value back to null when executed.
 */
package settings

class ClearMemberProfilesContinuation(
    private val viewModel: SettingsViewModel
) {

    suspend fun execute() {
        viewModel.memberProfiles.value = null
    }
}
