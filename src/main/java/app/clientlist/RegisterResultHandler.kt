/*
 * Handles a client picked from the register list in the view model. A null pick is ignored.
 * Otherwise the client becomes the sheet's selected client and is registered, either directly or
 * after the user confirms in a dialog. The pending pick in the view model is then cleared.
 */
package app.clientlist

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.viewModelScope
import app.dialog2.DialogUtils
import com.telvatix.elibrary.android.R
import com.telvatix.elibrary.android.model.response.ClientsRegisterResponseModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class RegisterResultHandler(
    private val sheet: ClientListBottomSheet,
    private val viewModel: ClientListViewModel
) : Function1<Any?, Any> {
    override fun invoke(o: Any?): Any {
        val a = sheet
        val b = viewModel
        val register = o as ClientsRegisterResponseModel.ClientRegister?
        if (register != null) {
            a.selectedClient = register
            // Only an explicit false asks for confirmation; true or null registers the client at
            // once.
            if (register.requireStaffId == false) {
                val activity = a.requireActivity()
                val appCompatActivity = activity as? AppCompatActivity
                // If the host activity is not an AppCompatActivity, no dialog is shown and nothing
                // is registered.
                if (appCompatActivity != null) {
                    val clientName = register.clientName.toString()
                    val title = appCompatActivity.getString(R.string.txtCShppingConirm)
                    val message = appCompatActivity.getString(R.string.txtCShppingConfirmAlert, clientName)
                    val positiveText = appCompatActivity.getString(R.string.txtYes)
                    val negativeText = appCompatActivity.getString(R.string.txtNo)
                    DialogUtils.showConfirmDialog(
                        appCompatActivity,
                        title,
                        message,
                        positiveText,
                        negativeText,
                        {
                            // The callback passed to the dialog registers the captured client, so
                            // clearing the view model's pick below does not change which client it
                            // registers.
                            a.registerClient(register, null)
                        }
                    )
                }
            } else {
                a.registerClient(register, null)
            }
            // Reset the pending client selection so it is handled only once
            b.viewModelScope.launch(Dispatchers.Main) {
                b.selectedClient.value = null
            }
        }
        return Unit
    }
}
