/*
 * Declares set and subscription endpoints in two forms, one under sets/ and one under
 * public/{prefix}/sets/, with matching response types. lastEvaluatedKey is Any? and is omitted
 * when null.
 */
package app.api

import com.telvatix.elibrary.android.model.response.ListAllSetsResponseModel
import com.telvatix.elibrary.android.model.response.ListSetContentsResponseModel
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface SetService {

    @GET("sets/{subscriptionType}/subscriptions")
    suspend fun getSubscriptionSets(
        @Path("subscriptionType") subscriptionType: String
    ): Response<ListAllSetsResponseModel>

    @GET("sets/{setId}/contents")
    suspend fun getSetContents(
        @Path("setId") setId: String,
        @Query("lastEvaluatedKey") lastEvaluatedKey: Any?
    ): Response<ListSetContentsResponseModel>

    /**
     * Retrofit matches path values by name, so the URL is built correctly even though setId is
     * declared before prefix; positional callers must still pass setId first.
     */
    @GET("public/{prefix}/sets/{setId}/contents")
    suspend fun getPublicSetContents(
        @Path("setId") setId: String,
        @Path("prefix") prefix: String,
        @Query("lastEvaluatedKey") lastEvaluatedKey: Any?
    ): Response<ListSetContentsResponseModel>

    @GET("public/{prefix}/sets/{subscriptionType}/subscriptions")
    suspend fun getPublicSubscriptions(
        @Path("subscriptionType") subscriptionType: String,
        @Path("prefix") prefix: String
    ): Response<ListAllSetsResponseModel>

}
