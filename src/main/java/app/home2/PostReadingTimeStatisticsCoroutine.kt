/*
 * Uploads finished reading sessions that have not yet been sent as reading-time statistics. Each
 * valid session is matched to a cached license and turned into a ReadingTime entry. All entries go
 * out in one request. The entries are cached through the view model only when the response reports
 * status true.
 */
package app.home2

import android.content.Context
import app.api.createStatisticsApi
import app.reading4.ReadingRecord
import com.google.gson.Gson
import com.telvatix.elibrary.android.model.request.SaveReadingTimeRequestBody
import com.telvatix.utilities.android.models.StatusResponseModel
import kotlinx.coroutines.CoroutineScope

internal class PostReadingTimeStatisticsCoroutine(
    private val sessions: ArrayList<ReadingRecord>,
    private val viewModel: HomeViewModel,
    private val context: Context
) {
    suspend fun invoke(scope: CoroutineScope) {
        // A session is kept only when both timestamps are positive, start comes before stop and
        // uploaded is not positive. For example, start 100, stop 160 and uploaded 0 is kept, while
        // start 160 and stop 100 is dropped.
        val validSessions = sessions.filter { session ->
            try {
                session.stopReading > 0 && session.startReading > 0
                        && session.startReading < session.stopReading && session.uploaded <= 0
            } catch (ex: Throwable) {
                ex.printStackTrace()
                false
            }
        }
        val readingTimes = ArrayList<SaveReadingTimeRequestBody.ReadingTime>()
        for (session in validSessions) {
            val readingTime = try {
                // The session's contentId is compared with each license's licenseId. Sessions
                // without a matching license are skipped.
                val license = viewModel.licenses.value?.find { it.licenseId == session.contentId }
                license?.let {
                    SaveReadingTimeRequestBody.ReadingTime(
                        licenseType = it.licenseType,
                        licenseId = it.licenseId,
                        contentId = it.contentId,
                        uploadId = session.uploadId,
                        uploadDate = session.stopReading,
                        startDate = session.startReading,
                        endDate = session.stopReading
                    )
                }
            } catch (ex: Throwable) {
                ex.printStackTrace()
                null
            }
            if (readingTime != null) {
                readingTimes.add(readingTime)
            }
        }
        // The request is sent even when no entries remain.
        var result = StatusResponseModel()
        result = try {
            val requestBody = SaveReadingTimeRequestBody(reading = ArrayList(readingTimes))
            val call = createStatisticsApi()
                .saveReadingTime(requestBody)
            if (call.isSuccessful) {
                call.body()!!
            } else {
                // A failed response's error body is parsed as JSON into the same model. If there
                // is no error body, the empty default is kept, and its status does not count as
                // success.
                call.errorBody()?.let { error ->
                    val parsed: StatusResponseModel = Gson().fromJson(error.string(), StatusResponseModel::class.java)
                    parsed
                } ?: result
            }
        } catch (ex: Throwable) {
            ex.printStackTrace()
            // Any exception leaves the default model with only the exception message set.
            result.message = ex.message
            result
        }
        if (result.status == true) {
            viewModel.saveItemsToCache(context, readingTimes)
        }
    }
}
