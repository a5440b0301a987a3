/*
 * Stores the whole booking response, message included, in SettingsViewModel.bookings and clears
 * isWaitingLoading.
 */
package settings

import com.telvatix.elibrary.android.model.response.BookingData
import com.telvatix.utilities.android.models.ResponseModel

class ListWaitingBibUpdater(private val viewModel: SettingsViewModel, private val result: ResponseModel<BookingData>) {
    fun update(){
        viewModel.bookings.value = result
        viewModel.isWaitingLoading.value = false
    }
}
