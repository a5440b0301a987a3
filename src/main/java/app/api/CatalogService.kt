package app.api

import com.telvatix.components.android.model.ContentModel
import com.telvatix.elibrary.android.model.CatalogPollsModel
import com.telvatix.elibrary.android.model.request.CatalogVotingStatusRequestBody
import com.telvatix.utilities.android.models.ResponseModel
import com.telvatix.utilities.android.models.StatusResponseModel
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Catalog Service
 *
 * Purpose: Manage catalog content and voting
 *
 * Models:
 * - CatalogVotingStatusRequestBody: Body for catalog voting
 * - ResponseModel: Catalog responses
 * - StatusResponseModel: Status responses
 * - CatalogPollsModel: Catalog poll data
 */
interface CatalogService {
    /**
     * Get catalog contents
     * @param catalogId Catalog unique ID
     * @param lastEvaluatedKey Pagination key
     * @param limit Pagination limit
     */
    @GET("catalogs/{catalogId}/contents")
    suspend fun getCatalogContents(
        @Path("catalogId") catalogId: String,
        @Query("lastEvaluatedKey") lastEvaluatedKey: String? = null,
        @Query("limit") limit: Int = 48
    ): Response<ResponseModel<CatalogPollsModel.CatalogPoll>>

    /**
     * Get catalog content
     * @param codeId Content unique code ID
     */
    @GET("catalogs/contents/{contentId}")
    suspend fun getCatalogContent(
        @Path("contentId") codeId: String
    ): Response<ResponseModel<ContentModel>>

    /**
     * Vote catalog
     * @param requestModel Catalog voting data
     */
    @POST("catalogs/vote")
    suspend fun voteCatalog(
        @Body requestModel: CatalogVotingStatusRequestBody
    ): Response<StatusResponseModel>

    /**
     * Get catalog polls
     */
    @GET("catalogs/catalogsPoll")
    suspend fun getCatalogPolls(): Response<ResponseModel<CatalogPollsModel>>
}
