/*
 * Declares endpoints under public/, each scoped by a client prefix placed in the path: theme,
 * content listings, categories, homepages, rentable contents, set contents, public registration
 * and QR code tokens. Most listings have a free/ twin that takes the same parameters and returns
 * the same type. The paged listings take an optional lastEvaluatedKey that is left out of the URL
 * when null. Every call returns the raw Retrofit Response.
 */
package app.api

import com.telvatix.elibrary.android.model.MemberDataModel
import com.telvatix.elibrary.android.model.request.AddMemberClientStoreBody
import com.telvatix.elibrary.android.model.request.OtpRegisterRequestBody
import com.telvatix.elibrary.android.model.request.RegisterPublicRequestBody
import com.telvatix.elibrary.android.model.request.VerifyRegisterOtpRequestBody
import com.telvatix.elibrary.android.model.response.AddMemberClientStoreResponseModel
import com.telvatix.elibrary.android.model.response.ContentsLastKeyStringResponseModel
import com.telvatix.elibrary.android.model.response.ContentsResponseModel
import com.telvatix.elibrary.android.model.response.GetCategoryResponseModel
import com.telvatix.elibrary.android.model.response.GetClientThemeForWebResponseModel
import com.telvatix.elibrary.android.model.response.GetQRCodeTokenByUidResponseModel
import com.telvatix.elibrary.android.model.response.ListCategoriesResponseModel
import com.telvatix.elibrary.android.model.response.ListCustomHomeResponseModel
import com.telvatix.elibrary.android.model.response.ListSetContentsResponseModel
import com.telvatix.elibrary.android.model.response.OtpRegisterResponseModel
import com.telvatix.elibrary.android.model.response.StatusResponseOTPModel
import com.telvatix.utilities.android.models.ResponseModel
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.POST
import retrofit2.http.Query

interface PublicService {

    /**
     * Retrofit URL-encodes clientPrefix, so a value containing "/" becomes %2F and cannot add path
     * levels.
     */
    @GET("public/{clientPrefix}/theme")
    suspend fun getTheme(
        @Path("clientPrefix") clientPrefix: String
    ): Response<GetClientThemeForWebResponseModel>

    @GET("public/{clientPrefix}/contents")
    suspend fun getContents(
        @Path("clientPrefix") clientPrefix: String,
        @Query("contentType") contentType: String = "ebook",
        @Query("lastEvaluatedKey") lastEvaluatedKey: String? = null
    ): Response<ResponseModel<ContentsResponseModel>>

    @GET("public/{clientPrefix}/free/contents")
    suspend fun getFreeContents(
        @Path("clientPrefix") clientPrefix: String,
        @Query("contentType") contentType: String = "ebook",
        @Query("lastEvaluatedKey") lastEvaluatedKey: String? = null
    ): Response<ResponseModel<ContentsResponseModel>>

    @GET("public/{clientPrefix}/categories/all")
    suspend fun getCategories(
        @Path("clientPrefix") clientPrefix: String,
        @Query("contentType") contentType: String?
    ): Response<ListCategoriesResponseModel>

    @GET("public/{clientPrefix}/categories/free/all")
    suspend fun getFreeCategories(
        @Path("clientPrefix") clientPrefix: String,
        @Query("contentType") contentType: String?
    ): Response<ListCategoriesResponseModel>

    /**
     * getHomepage takes no contentType, while its free twin getFreeHomepage does.
     */
    @GET("public/{clientPrefix}/homepage")
    suspend fun getHomepage(
        @Path("clientPrefix") clientPrefix: String
    ): Response<ListCustomHomeResponseModel>

    @GET("public/{clientPrefix}/free/homepage")
    suspend fun getFreeHomepage(
        @Path("clientPrefix") clientPrefix: String,
        @Query("contentType") contentType: String?
    ): Response<ListCustomHomeResponseModel>

    @GET("public/{clientPrefix}/rentable/contents")
    suspend fun getRentableContents(
        @Path("clientPrefix") clientPrefix: String,
        @Query("contentType") contentType: String = "ebook",
        @Query("lastEvaluatedKey") lastEvaluatedKey: String? = null
    ): Response<ResponseModel<ContentsLastKeyStringResponseModel>>

    /**
     * Category and subcategory listings take no paging key; each call requests the whole path as
     * given.
     */
    @GET("public/{clientPrefix}/categories/{categoryId}/contents")
    suspend fun getCategoryContents(
        @Path("clientPrefix") clientPrefix: String,
        @Path("categoryId") categoryId: String
    ): Response<GetCategoryResponseModel>

    @GET("public/{clientPrefix}/free/categories/{categoryId}/contents")
    suspend fun getFreeCategoryContents(
        @Path("clientPrefix") clientPrefix: String,
        @Path("categoryId") categoryId: String
    ): Response<GetCategoryResponseModel>

    @GET("public/{clientPrefix}/categories/{categoryId}/subcategories/{subcategoryId}/contents")
    suspend fun getSubcategoryContents(
        @Path("clientPrefix") clientPrefix: String,
        @Path("categoryId") categoryId: String,
        @Path("subcategoryId") subcategoryId: String
    ): Response<ResponseModel<ContentsResponseModel>>

    @GET("public/{clientPrefix}/free/categories/{categoryId}/subcategories/{subcategoryId}/contents")
    suspend fun getFreeSubcategoryContents(
        @Path("clientPrefix") clientPrefix: String,
        @Path("categoryId") categoryId: String,
        @Path("subcategoryId") subcategoryId: String
    ): Response<ResponseModel<ContentsResponseModel>>

    @GET("public/{clientPrefix}/sets/{subscriptionUID}/contents")
    suspend fun getSetContents(
        @Path("clientPrefix") clientPrefix: String,
        @Path("subscriptionUID") subscriptionUID: String,
        @Query("lastEvaluatedKey") lastEvaluatedKey: Any?
    ): Response<ListSetContentsResponseModel>

    /**
     * The registration calls name their placeholder {prefix} rather than {clientPrefix}; Retrofit
     * needs only the annotation and the path to agree.
     */
    @POST("public/{prefix}/register/request")
    suspend fun requestRegisterOtp(
        @Path("prefix") prefix: String,
        @Body body: OtpRegisterRequestBody
    ): Response<OtpRegisterResponseModel>

    @POST("public/{prefix}/register/verify")
    suspend fun verifyRegisterOtp(
        @Path("prefix") prefix: String,
        @Body body: VerifyRegisterOtpRequestBody
    ): Response<StatusResponseOTPModel>

    @POST("public/{prefix}/register/addStore")
    suspend fun addStore(
        @Path("prefix") prefix: String,
        @Body body: AddMemberClientStoreBody
    ): Response<AddMemberClientStoreResponseModel>

    /**
     * Returns the member data wrapped in ResponseModel, the same shape that sign-in and QR
     * validation return.
     */
    @POST("public/{prefix}/register")
    suspend fun register(
        @Path("prefix") prefix: String,
        @Body body: RegisterPublicRequestBody
    ): Response<ResponseModel<MemberDataModel>>

    /**
     * Both clientPrefix and qrcodeUID are URL-encoded into their own path segments.
     */
    @GET("public/{clientPrefix}/qrcode/token/{qrcodeUID}")
    suspend fun getQrCodeToken(
        @Path("clientPrefix") clientPrefix: String,
        @Path("qrcodeUID") qrcodeUID: String
    ): Response<GetQRCodeTokenByUidResponseModel>
}
