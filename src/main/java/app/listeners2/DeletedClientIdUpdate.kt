/*
 * Puts the given client ID into the view model's message value.
 */
package app.listeners2

class DeletedClientIdUpdate(val viewModel: RegisterViewModel, val clientId : String) {
     suspend fun run() {
         viewModel.message.value = clientId
    }
}
