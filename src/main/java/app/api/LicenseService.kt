/*
 * Declares the licence endpoints as Retrofit suspend calls: bookshelf, waiting list, borrowing and
 * returning, reading options and statistics, download URLs, podcast playlists, reading goals and
 * borrowing history. Every method returns the raw Retrofit Response, so an HTTP error status comes
 * back as a Response to inspect rather than as an exception, while connection failures still
 * throw. The paths have no leading slash, so they resolve under the path of the base URL that the
 * building Retrofit instance was given.
 */
package app.api

import com.telvatix.components.android.model.ContentModel
import com.telvatix.elibrary.android.model.request.AddLicenseRequestBody
import com.telvatix.elibrary.android.model.request.BookingContentRequestBody
import com.telvatix.elibrary.android.model.request.DeleteDownloadedRequestBody
import com.telvatix.elibrary.android.model.request.GetPodcastPlaylistRequestBody
import com.telvatix.elibrary.android.model.request.LoadActualFileUrlRequestBody
import com.telvatix.elibrary.android.model.request.ReturnLicenseRequestBody
import com.telvatix.elibrary.android.model.request.SaveReadingOptionRequestBody
import com.telvatix.elibrary.android.model.request.SetReadingGoalRequestBody
import com.telvatix.elibrary.android.model.response.AddLicenseResponseModel
import com.telvatix.elibrary.android.model.response.BookingData
import com.telvatix.elibrary.android.model.response.ContentMemberShelf
import com.telvatix.elibrary.android.model.response.GetPodcastPlaylistResponseModel
import com.telvatix.elibrary.android.model.response.GetReadingStatResponseModel
import com.telvatix.elibrary.android.model.response.ListHistoryResponseModel
import com.telvatix.elibrary.android.model.response.LoadActualFileUrlResponseModel
import com.telvatix.elibrary.android.model.response.ReadingGoalPresetResponseModel
import com.telvatix.elibrary.android.model.response.SyncReadingResponseModel
import com.telvatix.utilities.android.models.ResponseModel
import com.telvatix.utilities.android.models.StatusResponseModel
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.PATCH
import retrofit2.http.Path
import retrofit2.http.POST
import retrofit2.http.Query

interface LicenseService {

    @GET("licenses/readingGoal")
    suspend fun getReadingGoalPreset(): Response<ReadingGoalPresetResponseModel>

    @GET("licenses/bookshelf")
    suspend fun getBookshelf(
        @Query("isNew") isNew: Boolean?
    ): Response<ResponseModel<ContentMemberShelf>>

    @GET("licenses/waiting")
    suspend fun getWaitingList(): Response<ResponseModel<BookingData>>

    /**
     * The same licenses/{bookId}/waiting path is used to join the list, as a POST with a body, and
     * to leave it in removeFromWaitingList, as a DELETE without one.
     */
    @POST("licenses/{bookId}/waiting")
    suspend fun addToWaitingList(
        @Path("bookId") bookId: String,
        @Body req: BookingContentRequestBody
    ): Response<ResponseModel<ContentModel>>

    @DELETE("licenses/{bookId}/waiting")
    suspend fun removeFromWaitingList(
        @Path("bookId") bookId: String
    ): Response<ResponseModel<ContentModel>>

    @POST("licenses")
    suspend fun addLicense(@Body body: AddLicenseRequestBody): Response<AddLicenseResponseModel>

    @POST("licenses/{contentId}/viewers")
    suspend fun addViewer(@Path("contentId") contentId: String): Response<StatusResponseModel>

    /**
     * licenseId fills the path while contentUID and licenseType go into the query;
     * saveReadingOption PATCHes the same path.
     */
    @GET("licenses/{licenseId}/readingOption")
    suspend fun getReadingOption(
        @Path("licenseId") licenseId: String,
        @Query("contentUID") contentUID: String,
        @Query("licenseType") licenseType: String
    ): Response<SyncReadingResponseModel>

    @POST("licenses/{bookId}/download")
    suspend fun loadActualFileUrl(
        @Path("bookId") bookUid: String,
        @Body body: LoadActualFileUrlRequestBody
    ): Response<LoadActualFileUrlResponseModel>

    @PATCH("licenses/{licenseId}/readingOption")
    suspend fun saveReadingOption(
        @Path("licenseId") licenseUID: String,
        @Body body: SaveReadingOptionRequestBody
    ): Response<StatusResponseModel>

    @POST("licenses/{podcastId}/podcasts")
    suspend fun getPodcastPlaylist(
        @Path("podcastId") podcastId: String,
        @Body body: GetPodcastPlaylistRequestBody
    ): Response<GetPodcastPlaylistResponseModel>


    @PATCH("licenses/{licenseId}/return")
    suspend fun returnLicense(
        @Path("licenseId") licenseUID: String,
        @Body body: ReturnLicenseRequestBody
    ): Response<StatusResponseModel>

    @GET("licenses/{licenseUID}/readingStat")
    suspend fun getReadingStat(
        @Path("licenseUID") licenseUID: String
    ): Response<GetReadingStatResponseModel>

    /**
     * Reading goals use one path, licenses/readingGoal: a GET in getReadingGoalPreset and this
     * POST with a body.
     */
    @POST("licenses/readingGoal")
    suspend fun setReadingGoal(
        @Body req: SetReadingGoalRequestBody
    ): Response<StatusResponseModel>

    @HTTP(method = "DELETE", path = "licenses/{bookId}/download", hasBody = true)
    suspend fun deleteDownloaded(
        @Path("bookId") bookUid: String,
        @Body body: DeleteDownloadedRequestBody
    ): Response<StatusResponseModel>

    /**
     * The Kotlin defaults are filled in by the caller, so getHistories() requests
     * licenses/histories?limit=100 with no lastEvaluatedKey; any non-null key is appended, for
     * example getHistories(20, "k") gives ?limit=20&lastEvaluatedKey=k.
     */
    @GET("licenses/histories")
    suspend fun getHistories(
        @Query("limit") limit: Int = 100,
        @Query("lastEvaluatedKey") lastEvaluatedKey: String? = null
    ): Response<ListHistoryResponseModel>
}
