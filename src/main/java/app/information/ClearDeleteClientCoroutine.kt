/*
 * Clears the view model's member data by setting its value to null.
 */
package app.information

suspend fun InformationViewModel.ClearDeleteClientCoroutine() {
    val vm = this
    vm.memberData.value = null
}
