/*
 * Declares the Retrofit endpoints for sponsor lists, one sponsor's details and a reader banner.
 * Each suspend call returns the raw Response, so an error status comes back as a value whose body
 * may be null, not as an exception.
 */
package app.api

import com.telvatix.elibrary.android.model.SponsorDetailsModel
import com.telvatix.elibrary.android.model.SponsorListModel
import com.telvatix.elibrary.android.model.response.EbookReaderBanner
import com.telvatix.utilities.android.models.ResponseModel
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path

interface SponsorApi {
    @GET("sponsor/sponsorList")
    suspend fun getSponsorList(): Response<ResponseModel<SponsorListModel>?>

    /**
     * The public variants add a clientPrefix path segment, so prefix "abc" requests
     * public/abc/sponsor/sponsorList.
     */
    @GET("public/{clientPrefix}/sponsor/sponsorList")
    suspend fun getPublicSponsorList(
        @Path("clientPrefix") clientPrefix: String
    ): Response<ResponseModel<SponsorListModel>?>

    @GET("sponsor/detail/{sponsorId}")
    suspend fun getSponsorDetail(
        @Path("sponsorId") sponsorId: String
    ): Response<ResponseModel<SponsorDetailsModel>?>

    @GET("sponsor/sponsorBanner")
    suspend fun getSponsorBanner(): Response<ResponseModel<EbookReaderBanner>?>

    @GET("sponsor/sponsorList/{sponsorType}")
    suspend fun getSponsorListByType(
        @Path("sponsorType") sponsorType: String,
    ): Response<ResponseModel<SponsorListModel>?>

    /**
     * Placeholders are bound by name, so the parameter order need not match their order in the
     * URL.
     */
    @GET("public/{clientPrefix}/sponsor/sponsorList/{sponsorType}")
    suspend fun getPublicSponsorListByType(
        @Path("sponsorType") sponsorType: String,
        @Path("clientPrefix") clientPrefix: String
    ): Response<ResponseModel<SponsorListModel>?>
}
