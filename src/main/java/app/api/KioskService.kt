package app.api

import app.library.ClientPageData
import app.library.ContentSource
import app.library.LibrarySection
import app.library.LibrarySectionModel
import app.library.PublisherModel
import app.library.SearchKeywordModel
import app.library.SearchModel
import com.telvatix.elibrary.android.model.response.CategoriesResponse
import com.telvatix.elibrary.android.model.response.ContentsLastKeyStringIdResponseModel
import com.telvatix.elibrary.android.model.response.ContentsLastKeyStringResponseModel
import com.telvatix.elibrary.android.model.response.ListOverviewsResponseModel
import com.telvatix.elibrary.android.model.response.ListOverviewsResponseStringIdModel
import com.telvatix.utilities.android.models.ResponseModel
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Kiosk Service
 *
 * Purpose: Retrieve kiosk categories, publishers, contents, dashboards and search results.
 *
 * Models:
 * - CategoriesResponse: Categories responses
 * - PublisherModel: Publisher responses
 * - SearchModel: Search responses
 * - SearchKeywordModel: Search keyword responses
 * - LibrarySectionModel.Book / LibrarySection.Book: Content detail responses
 * - ContentsLastKeyStringResponseModel / ContentsLastKeyStringIdResponseModel: Content list responses
 * - ClientPageData: Private dashboard responses
 * - ContentSource: Dashboard responses
 * - ListOverviewsResponseModel / ListOverviewsResponseStringIdModel: Homepage responses
 */
interface KioskService {

    /**
     * Get free kiosk categories.
     *
     * This endpoint is used when fetching categories in a free access mode.
     *
     * Endpoint: GET /kiosk/categories/free
     * Returns: ResponseModel<CategoriesResponse>
     *
     * @return Response with ResponseModel<CategoriesResponse>
     */
    @GET("kiosk/categories/free")
    suspend fun getFreeKioskCategories(): Response<ResponseModel<CategoriesResponse>>

    /**
     * Get kiosk categories.
     *
     * This endpoint is used when fetching categories in a standard kiosk mode.
     *
     * Endpoint: GET /kiosk/categories
     * Returns: ResponseModel<CategoriesResponse>
     *
     * @return Response with ResponseModel<CategoriesResponse>
     */
    @GET("kiosk/categories")
    suspend fun getKioskCategories(): Response<ResponseModel<CategoriesResponse>>

    /**
     * Get kiosk publishers list.
     *
     * This endpoint is used to retrieve publisher information for the kiosk.
     * It supports pagination using limit and lastEvaluatedKey.
     *
     * Endpoint: GET /kiosk/publishers
     * Query Params: 
     * - limit
     * - lastEvaluatedKey (nullable)
     * Returns: ResponseModel<PublisherModel>
     *
     * @param limit Pagination limit
     * @param lastEvaluatedKey Last evaluated key for pagination
     * @return Response with ResponseModel<PublisherModel>
     */
    @GET("kiosk/publishers")
    suspend fun getKioskPublishers(
        @Query("limit") limit: Int,
        @Query("lastEvaluatedKey") lastEvaluatedKey: String?,
    ): Response<ResponseModel<PublisherModel>>

    /**
     * Get free content detail.
     *
     * This endpoint retrieves detailed information for a specific free content item.
     * Optionally filters by contentType.
     *
     * Endpoint: GET /kiosk/contentDetail/free/{contentId}
     * Query Param:
     * - contentType (optional)
     * Returns: ResponseModel<LibrarySectionModel.Book>
     *
     * @param contentId Content identifier
     * @param contentType Filter content type
     * @return Response with ResponseModel<LibrarySectionModel.Book>
     */
    @GET("kiosk/contentDetail/free/{contentId}")
    suspend fun getFreeContentDetail(
        @Path("contentId") contentId: String,
        @Query("contentType") contentType: String?,
    ): Response<ResponseModel<LibrarySectionModel.Book>>

    /**
     * Search kiosk contents.
     *
     * This endpoint is used to search content using a keyword.
     *
     * Endpoint: GET /kiosk/search
     * Required Query Param:
     * - keyword
     * Returns: ResponseModel<SearchModel>
     *
     * @param keyword Search keyword
     * @return Response with ResponseModel<SearchModel>
     */
    @GET("kiosk/search")
    suspend fun searchKiosk(
        @Query("keyword") keyword: String,
    ): Response<ResponseModel<SearchModel>>

    /**
     * Get trending contents.
     *
     * This endpoint retrieves trending content based on filters such as contentType,
     * category, sorting options, and pagination support.
     *
     * Endpoint: GET /kiosk/trendContents
     * Required Query Params:
     * - contentType
     * - limit
     * Optional Query Params:
     * - catId
     * - sortType
     * - isAsc
     * - lastEvaluatedKey
     * Returns: ResponseModel<ContentsLastKeyStringResponseModel>
     *
     * @param contentType Content type filter
     * @param catId Optional category ID
     * @param sortType Sorting parameter
     * @param isAsc Ascending order flag
     * @param limit Pagination limit
     * @param lastEvaluatedKey Pagination key
     * @return Response with ResponseModel<ContentsLastKeyStringResponseModel>
     */
    @GET("kiosk/trendContents")
    suspend fun getTrendContents(
        @Query("contentType") contentType: String,
        @Query("catId") catId: Int?,
        @Query("sortType") sortType: String?,
        @Query("isAsc") isAsc: Boolean?,
        @Query("limit") limit: Int,
        @Query("lastEvaluatedKey") lastEvaluatedKey: String?,
    ): Response<ResponseModel<ContentsLastKeyStringResponseModel>>

    /**
     * Get free contents.
     *
     * This endpoint retrieves free content filtered by contentType, category,
     * rentability and sorting options.
     *
     * Endpoint: GET /kiosk/contents/free
     * Required Query Params:
     * - contentType
     * - limit
     * Optional Query Params:
     * - catId
     * - sortType
     * - isAsc
     * - isRentable
     * - lastEvaluatedKey
     * Returns: ResponseModel<ContentsLastKeyStringResponseModel>
     *
     * @param contentType Content type
     * @param catId Optional category ID
     * @param sortType Sorting parameter
     * @param isAsc Ascending order flag
     * @param isRentable Rental availability filter
     * @param limit Pagination limit
     * @param lastEvaluatedKey Pagination key
     * @return Response with ResponseModel<ContentsLastKeyStringResponseModel>
     */
    @GET("kiosk/contents/free")
    suspend fun getFreeContents(
        @Query("contentType") contentType: String,
        @Query("catId") catId: Int?,
        @Query("sortType") sortType: String?,
        @Query("isAsc") isAsc: Boolean?,
        @Query("isRentable") isRentable: Boolean?,
        @Query("limit") limit: Int,
        @Query("lastEvaluatedKey") lastEvaluatedKey: String?,
    ): Response<ResponseModel<ContentsLastKeyStringResponseModel>>

    /**
     * Get kiosk category contents.
     *
     * This endpoint retrieves content items belonging to a specific category.
     * Supports filtering, sorting and pagination parameters.
     *
     * Endpoint: GET /kiosk/categories/{categoryId}
     * Required Path Param:
     * - categoryId
     * Optional Query Params:
     * - contentType
     * - sortType
     * - isAsc
     * - isRentable
     * - limit
     * - lastEvaluatedKey
     * Returns: ResponseModel<ContentsLastKeyStringResponseModel>
     *
     * @param categoryId Category ID
     * @param contentType Optional content type filter
     * @param sortType Sorting parameter
     * @param isAsc Ascending order flag
     * @param isRentable Rental availability filter
     * @param limit Pagination limit
     * @param lastEvaluatedKey Pagination key
     * @return Response with ResponseModel<ContentsLastKeyStringResponseModel>
     */
    @GET("kiosk/categories/{categoryId}")
    suspend fun getKioskCategoryContents(
        @Path("categoryId") categoryId: Int,
        @Query("contentType") contentType: String?,
        @Query("sortType") sortType: String?,
        @Query("isAsc") isAsc: Boolean?,
        @Query("isRentable") isRentable: Boolean?,
        @Query("limit") limit: Int,
        @Query("lastEvaluatedKey") lastEvaluatedKey: String?,
    ): Response<ResponseModel<ContentsLastKeyStringResponseModel>>

    /**
     * Get kiosk contents.
     *
     * This endpoint retrieves available kiosk content depending on the selected
     * contentType and supports advanced filtering and pagination.
     *
     * Endpoint: GET /kiosk/contents
     * Required Query Params:
     * - contentType
     * - limit
     * Optional Query Params:
     * - catId
     * - sortType
     * - isAsc
     * - isRentable
     * - lastEvaluatedKey
     * Returns: ResponseModel<ContentsLastKeyStringResponseModel>
     *
     * @param contentType Content type
     * @param catId Optional category ID
     * @param sortType Sorting parameter
     * @param isAsc Ascending order flag
     * @param isRentable Rental availability filter
     * @param limit Pagination limit
     * @param lastEvaluatedKey Pagination key
     * @return Response with ResponseModel<ContentsLastKeyStringResponseModel>
     */
    @GET("kiosk/contents")
    suspend fun getContents(
        @Query("contentType") contentType: String,
        @Query("catId") catId: Int?,
        @Query("sortType") sortType: String?,
        @Query("isAsc") isAsc: Boolean?,
        @Query("isRentable") isRentable: Boolean?,
        @Query("limit") limit: Int,
        @Query("lastEvaluatedKey") lastEvaluatedKey: String?,
    ): Response<ResponseModel<ContentsLastKeyStringResponseModel>>

    /**
     * Get private dashboard data.
     *
     * This endpoint retrieves dashboard information based on provided period
     * of time.
     *
     * Endpoint: GET /kiosk/dashboard/private
     * Query Param:
     * - period (optional)
     * Returns: ResponseModel<ClientPageData>
     *
     * @param period Dashboard time period
     * @return Response with ResponseModel<ClientPageData>
     */
    @GET("kiosk/dashboard/private")
    suspend fun getPrivateDashboard(
        @Query("period") period: String?,
    ): Response<ResponseModel<ClientPageData>>

    /**
     * Get dashboard data.
     *
     * This endpoint retrieves dashboard information based on provided period
     * of time.
     *
     * Endpoint: GET /kiosk/dashboard
     * Query Param:
     * - period (optional)
     * Returns: ResponseModel<ContentSource>
     *
     * @param period Dashboard time period
     * @return Response with ResponseModel<ContentSource>
     */
    @GET("kiosk/dashboard")
    suspend fun getDashboard(
        @Query("period") period: String?,
    ): Response<ResponseModel<ContentSource>>

    /**
     * Get rentable contents.
     *
     * This endpoint retrieves rent-enabled content filtered by contentType,
     * category, sorting settings and pagination support.
     *
     * Endpoint: GET /kiosk/rentableContents
     * Required Query Param:
     * - contentType
     * - limit
     * Optional Query Params:
     * - catId
     * - sortType
     * - isAsc
     * - lastEvaluatedKey
     * Returns: ResponseModel<ContentsLastKeyStringResponseModel>
     *
     * @param contentType Content type filter
     * @param catId Optional category ID
     * @param sortType Sorting parameter
     * @param isAsc Ascending order flag
     * @param limit Pagination limit
     * @param lastEvaluatedKey Pagination key
     * @return Response with ResponseModel<ContentsLastKeyStringResponseModel>
     */
    @GET("kiosk/rentableContents")
    suspend fun getRentableContents(
        @Query("contentType") contentType: String,
        @Query("catId") catId: Int?,
        @Query("sortType") sortType: String?,
        @Query("isAsc") isAsc: Boolean?,
        @Query("limit") limit: Int,
        @Query("lastEvaluatedKey") lastEvaluatedKey: String?,
    ): Response<ResponseModel<ContentsLastKeyStringResponseModel>>

    /**
     * Get search keywords.
     *
     * This endpoint returns the list of keywords used for kiosk content search.
     *
     * Endpoint: GET /kiosk/search/keyword
     * Returns: ResponseModel<SearchKeywordModel>
     *
     * @return Response with ResponseModel<SearchKeywordModel>
     */
    @GET("kiosk/search/keyword")
    suspend fun getSearchKeywords(): Response<ResponseModel<SearchKeywordModel>>

    /**
     * Get private kiosk contents.
     *
     * This endpoint retrieves private content based on contentType and
     * additional filtering options. Supports pagination with limit and
     * lastEvaluatedKey.
     *
     * Endpoint: GET /kiosk/contents/private
     * Required Query Param:
     * - limit
     * Optional Query Params:
     * - contentType
     * - sortType
     * - isAsc
     * - lastEvaluatedKey
     * Returns: ResponseModel<ContentsLastKeyStringIdResponseModel>
     *
     * @param contentType Optional content type filter
     * @param sortType Optional sorting parameter
     * @param isAsc Ascending order flag
     * @param limit Pagination limit
     * @param lastEvaluatedKey Pagination key
     * @return Response with ResponseModel<ContentsLastKeyStringIdResponseModel>
     */
    @GET("kiosk/contents/private")
    suspend fun getPrivateContents(
        @Query("contentType") contentType: String?,
        @Query("sortType") sortType: String?,
        @Query("isAsc") isAsc: Boolean?,
        @Query("limit") limit: Int,
        @Query("lastEvaluatedKey") lastEvaluatedKey: String?,
    ): Response<ResponseModel<ContentsLastKeyStringIdResponseModel>>

    /**
     * Get kiosk homepage featured content.
     *
     * This endpoint returns homepage content information filtered by contentType.
     *
     * Endpoint: GET /kiosk/homepage
     * Required Query Param:
     * - contentType
     * Returns: ListOverviewsResponseModel
     *
     * @param contentType Content type filter
     * @return Response with ListOverviewsResponseModel
     */
    @GET("kiosk/homepage")
    suspend fun getHomepage(
        @Query("contentType") contentType: String,
    ): Response<ListOverviewsResponseModel>

    /**
     * Get publisher contents.
     *
     * This endpoint retrieves contents belonging to a specific publisher.
     * Supports filtering by content type, category and pagination.
     *
     * Endpoint: GET /kiosk/publishers/{publisherId}
     * Required Path Param:
     * - publisherId
     * Optional Query Params:
     * - contentType
     * - catId
     * - sortType
     * - isAsc
     * - isRentable
     * - lastEvaluatedKey
     * - limit
     * Returns: ResponseModel<ContentsLastKeyStringResponseModel>
     *
     * @param publisherId Publisher identifier
     * @param contentType Optional content type filter
     * @param catId Optional category ID
     * @param sortType Optional sorting parameter
     * @param isAsc Ascending order flag
     * @param isRentable Rental availability filter
     * @param limit Pagination limit
     * @param lastEvaluatedKey Pagination key
     * @return Response with ResponseModel<ContentsLastKeyStringResponseModel>
     */
    @GET("kiosk/publishers/{publisherId}")
    suspend fun getPublisherContents(
        @Path("publisherId") publisherId: String,
        @Query("contentType") contentType: String?,
        @Query("catId") catId: Int?,
        @Query("sortType") sortType: String?,
        @Query("isAsc") isAsc: Boolean?,
        @Query("isRentable") isRentable: Boolean?,
        @Query("limit") limit: Int,
        @Query("lastEvaluatedKey") lastEvaluatedKey: String?,
    ): Response<ResponseModel<ContentsLastKeyStringResponseModel>>

    /**
     * Get free kiosk homepage content.
     *
     * This endpoint retrieves homepage content used in free access mode.
     * Filtering is based on contentType.
     *
     * Endpoint: GET /kiosk/homepage/free
     * Required Query Param:
     * - contentType
     * Returns: ListOverviewsResponseModel
     *
     * @param contentType Content type filter
     * @return Response with ListOverviewsResponseModel
     */
    @GET("kiosk/homepage/free")
    suspend fun getFreeHomepage(
        @Query("contentType") contentType: String,
    ): Response<ListOverviewsResponseModel>

    /**
     * Get private kiosk homepage data.
     *
     * This endpoint retrieves homepage information for private kiosk access.
     * It requires the contentType filter and supports string-based ID responses.
     *
     * Endpoint: GET /kiosk/homepage/private
     * Required Query Param:
     * - contentType
     * Returns: ListOverviewsResponseStringIdModel
     *
     * @param contentType Content type filter
     * @return Response with ListOverviewsResponseStringIdModel
     */
    @GET("kiosk/homepage/private")
    suspend fun getPrivateHomepage(
        @Query("contentType") contentType: String,
    ): Response<ListOverviewsResponseStringIdModel>

    /**
     * Get kiosk content detail.
     *
     * This endpoint retrieves detailed information for a specific content item
     * by its contentId. Requires both contentId and contentType parameters.
     *
     * Endpoint: GET /kiosk/contentDetail/{contentId}
     * Required Path Param:
     * - contentId
     * Required Query Param:
     * - contentType
     * Returns: ResponseModel<LibrarySectionModel.Book>
     *
     * @param contentId Unique content identifier
     * @param contentType Filter content type
     * @return Response with ResponseModel<LibrarySectionModel.Book>
     */
    @GET("kiosk/contentDetail/{contentId}")
    suspend fun getContentDetail(
        @Path("contentId") contentId: String,
        @Query("contentType") contentType: String,
    ): Response<ResponseModel<LibrarySectionModel.Book>>

    /**
     * Get private content detail.
     *
     * This endpoint retrieves detailed information of a restricted private content
     * item based on contentId and contentType.
     *
     * Endpoint: GET /kiosk/contentDetail/private/{contentId}
     * Required Path Param:
     * - contentId
     * Required Query Param:
     * - contentType
     * Returns: ResponseModel<LibrarySection.Book>
     *
     * @param contentId Unique content identifier
     * @param contentType Filter content type
     * @return Response with ResponseModel<LibrarySection.Book>
     */
    @GET("kiosk/contentDetail/private/{contentId}")
    suspend fun getPrivateContentDetail(
        @Path("contentId") contentId: String,
        @Query("contentType") contentType: String,
    ): Response<ResponseModel<LibrarySection.Book>>

    /**
     * Get free kiosk category contents.
     *
     * This endpoint retrieves content items of a specific category used in
     * free access mode.
     *
     * Endpoint: GET /kiosk/categories/{categoryId}/free
     * Path:
     * - categoryId
     * Query Params:
     * - contentType
     * Optional:
     * - sortType
     * - isAsc
     * - isRentable
     * - limit
     * - lastEvaluatedKey
     * Returns: ResponseModel<ContentsLastKeyStringResponseModel>
     *
     * @param categoryId Category ID
     * @param contentType Content type filter
     * @param sortType Sorting configuration
     * @param isAsc Ascending order flag
     * @param isRentable Rental availability filter
     * @param limit Pagination limit
     * @param lastEvaluatedKey Pagination key
     * @return Response with ResponseModel<ContentsLastKeyStringResponseModel>
     */
    @GET("kiosk/categories/{categoryId}/free")
    suspend fun getFreeCategoryContents(
        @Path("categoryId") categoryId: Int,
        @Query("contentType") contentType: String,
        @Query("sortType") sortType: String?,
        @Query("isAsc") isAsc: Boolean?,
        @Query("isRentable") isRentable: Boolean?,
        @Query("limit") limit: Int,
        @Query("lastEvaluatedKey") lastEvaluatedKey: String?,
    ): Response<ResponseModel<ContentsLastKeyStringResponseModel>>
}
