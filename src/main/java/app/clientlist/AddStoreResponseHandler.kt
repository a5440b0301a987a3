/*
 * Reacts to the outcome of an add-store request that the view model holds. A positive status with
 * a successful payload dismisses the sheet. A positive status without success switches the sheet
 * to its retry layout, and after a short delay it resets the list and moves focus. Any other
 * outcome leaves the UI as it is. In every case the stored result is cleared afterwards.
 */
package app.clientlist

import android.view.View
import androidx.lifecycle.viewModelScope
import app.ui.showViewMessage
import com.telvatix.elibrary.android.model.response.AddMemberClientStoreResponseModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AddStoreResponseHandler(
    private val sheet: ClientListBottomSheet,
    private val viewModel: ClientListViewModel
) : Function1<Any?, Any> {
    override fun invoke(o: Any?): Any {
        val a = sheet
        val b = viewModel
        val response = o as AddMemberClientStoreResponseModel?
        if (response?.status == true) {
            val data = response.data
            if (data?.success == true) {
                a.dismiss()
            } else {
                val client = a.selectedClient
                val binding = a.binding!!
                binding.otpLayout.visibility = View.GONE
                binding.staffLayout.visibility = View.GONE
                binding.staffTitle.visibility = View.GONE
                binding.saveButton.visibility = View.GONE
                binding.cancelButton.visibility = View.VISIBLE
                binding.backButton.visibility = View.VISIBLE
                binding.retryLabel.visibility = View.VISIBLE
                val retryButton = binding.retryButton
                retryButton.visibility = View.VISIBLE
                // The retry button is wired to the client that was selected when this result
                // arrived.
                retryButton.setOnClickListener(ActionClickListener(binding, a, client, 0))

                // Wait briefly, then move focus back on the main thread
                CoroutineScope(Dispatchers.IO).launch {
                    delay(700L)
                    withContext(Dispatchers.Main) {
                        // Skips the UI work if the sheet was detached or lost its view during the
                        // delay, because binding is force-unwrapped below.
                        if (!a.isAdded || a.view == null) {
                            return@withContext
                        }
                        a.hideEmptyState()
                        a.popClientListFragment()
                        val bottomSheetBinding = a.binding!!
                        val focusView = bottomSheetBinding.focusView
                        focusView.requestFocus()
                        a.showViewMessage(focusView)
                    }
                }
            }
        }
        // Clears the result on every path, including a null result or a failed status.
        b.viewModelScope.launch(Dispatchers.Main) {
            b.addMemberResult.value = null
        }
        return Unit
    }
}
