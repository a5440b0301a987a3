/*
 * Fetches bibliography bookings from ApiClient.storeApi as a ResponseModel<BookingData>. It hands
 * the outcome, success or failure, to ListWaitingBibUpdater on the main dispatcher.
 */
package settings

import app.api.ApiClient
import app.ui.parseResponseModel
import com.telvatix.elibrary.android.model.response.BookingData
import com.telvatix.utilities.android.models.ResponseModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ListWaitingBibLoader(private val viewModel: SettingsViewModel) {
    suspend fun load(){
        var result = ResponseModel<BookingData>()
        try {
            val response = ApiClient.storeApi.getBibliographyBooking()
            if (response.raw().isSuccessful){
                result = response.body()!!
            }else{
                response.errorBody()?.let { body ->
                    body.charStream().parseResponseModel<BookingData>()?.let {
                        result = it
                    }
                }
            }
        }catch (t: Throwable){
            t.printStackTrace()
            result.message = t.message
        }finally {
            // Unlike the history loaders, this update runs for failures too, so the view model
            // also receives error messages and its loading flag is cleared.
            withContext(Dispatchers.Main){
                ListWaitingBibUpdater(viewModel, result).update()
            }
        }
    }
}
