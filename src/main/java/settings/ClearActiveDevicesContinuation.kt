/*
 * Sets the view model's activeDevices value back to null when executed.
 */
package settings

class ClearActiveDevicesContinuation(
    private val viewModel: SettingsViewModel
) {

    suspend fun execute() {
        viewModel.activeDevices.value = null
    }
}
