/*
 * Fetches today's total reading time and always publishes it to lastUpdated on the main
 * dispatcher, as zero when the call fails or returns nothing. An error reply whose code has the
 * blocked prefix also triggers the callback on the main dispatcher.
 */
package app.home2

import app.api.createStatisticsApi
import app.main.MainActivityAction
import app.ui.isBlockedPrefix
import com.google.gson.Gson
import com.telvatix.utilities.android.models.StatusResponseModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class TotalStatisticTimeCoroutine(
    private val callback: MainActivityAction?,
    private val viewModel: HomeViewModel
) {
    suspend fun run() {
        var todayTime = 0L
        try {
            val response = createStatisticsApi().getTodayReadingTime()
            // The inner catch covers parsing of the body and the error body; the outer one covers
            // the request itself.
            try {
                if (response.isSuccessful) {
                    // totalTimeSecond is converted to Long; a missing body, data or field gives 0.
                    todayTime =
                        response.body()?.data?.totalTimeSecond?.toLong()
                            ?: 0
                } else {
                    response.errorBody()?.string()?.let { s ->
                        val result = Gson().fromJson(s, StatusResponseModel::class.java)
                        result.errorCode?.let {
                            if (it.isBlockedPrefix()) {
                                withContext(Dispatchers.Main) {
                                    callback?.invoke()
                                }
                            } else null
                        }
                    }
                }
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }


        withContext(Dispatchers.Main) {
            viewModel.lastUpdated.value = todayTime
        }
    }
}
