/*
 * Declares the statistics endpoints: recording a login, saving reading time, and fetching today's
 * reading time and the top search keywords. Each returns the raw Response, and none wraps its body
 * in ResponseModel.
 */
package app.api

import com.telvatix.elibrary.android.model.request.SaveReadingTimeRequestBody
import com.telvatix.elibrary.android.model.response.TodayReadingTimeResponseModel
import com.telvatix.elibrary.android.model.response.TopSearchKeywordResponseModel
import com.telvatix.utilities.android.models.StatusResponseModel
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface StatisticsApi {
    @POST("statistics/login")
    suspend fun recordLogin(): Response<StatusResponseModel?>

    /**
     * The request body is serialized by the converter of the Retrofit instance, such as the one
     * set in createStatisticsApi.
     */
    @POST("statistics")
    suspend fun saveReadingTime(
        @Body body: SaveReadingTimeRequestBody,
    ): Response<StatusResponseModel?>

    @GET("statistics")
    suspend fun getTodayReadingTime(): Response<TodayReadingTimeResponseModel?>

    @GET("statistics/search")
    suspend fun getTopSearchKeywords(): Response<TopSearchKeywordResponseModel?>
}
