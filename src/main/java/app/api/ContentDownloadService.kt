package app.api

import com.telvatix.elibrary.android.model.request.DownloadContentRequestBody
import com.telvatix.elibrary.android.model.response.DownloadContentResponseModel
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Streaming
import retrofit2.http.Url

/**
 * Content Download Service
 *
 * Purpose: Download content from servers
 *
 * Models:
 * - DownloadContentRequestBody: Download request data
 * - DownloadContentResponseModel: Download response
 */
interface ContentDownloadService {
    /**
     * Request content download
     * @param url Full request URL
     * @param requestBody Download request
     */
    @POST
    suspend fun downloadContent(
        @Url  url: String,
        @Body requestBody: DownloadContentRequestBody
    ): Response<DownloadContentResponseModel>

    /**
     * Stream content file
     * @param url Full file URL
     */
    @GET
    @Streaming
    suspend fun getContentFile(@Url url: String): Response<ResponseBody>
}
