/*
 * Declares the store's Retrofit endpoints: circulation actions, bibliography and content lookups,
 * homepages, equipment, private client catalogues, free catalogues and search. Each method is a
 * suspend call that yields a raw Response. An error status does not throw, so callers must check
 * the status themselves and handle a body that may be null. Most list calls page with a limit and
 * a lastEvaluatedKey cursor, and a null key is left out of the URL. Several methods share one URL
 * and differ only in the model the body is decoded into.
 */
package app.api

import com.telvatix.components.android.model.ContentModel
import com.telvatix.elibrary.android.model.request.BibContentBody
import com.telvatix.elibrary.android.model.request.SearchContentBody
import com.telvatix.elibrary.android.model.response.BibBookshelf
import com.telvatix.elibrary.android.model.response.BibCirculationResponseModel
import com.telvatix.elibrary.android.model.response.BibResponseModel
import com.telvatix.elibrary.android.model.response.BookingData
import com.telvatix.elibrary.android.model.response.ClientContentsResponseModel
import com.telvatix.elibrary.android.model.response.ContentsLastKeyStringResponseModel
import com.telvatix.elibrary.android.model.response.ContentsResponseModel
import com.telvatix.elibrary.android.model.response.GetClientBooksResponseModel
import com.telvatix.elibrary.android.model.response.GetClientThemeForWebResponseModel
import com.telvatix.elibrary.android.model.response.GetContentDetailsResponseModel
import com.telvatix.elibrary.android.model.response.GetPodcastsBySubcategoryIdResponseModel
import com.telvatix.elibrary.android.model.response.GetVideosBySubcategoryIdResponseModel
import com.telvatix.elibrary.android.model.response.ListBibHomeResponseModel
import com.telvatix.elibrary.android.model.response.ListCategoriesResponseModel
import com.telvatix.elibrary.android.model.response.ListClientOverviewsResponseModel
import com.telvatix.elibrary.android.model.response.ListCustomHomeResponseModel
import com.telvatix.elibrary.android.model.response.ListHistoryResponseModel
import com.telvatix.elibrary.android.model.response.ListPodcastsResponseModel
import com.telvatix.elibrary.android.model.response.ListVideosResponseModel
import com.telvatix.elibrary.android.model.response.SearchContentsResponseModel
import com.telvatix.utilities.android.models.ResponseModel
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Paths have no leading slash, so Retrofit resolves them under the base URL's path, which must end
 * in a slash.
 */
interface StoreApi {
    /**
     * The action string is filled into the path, so action "x" posts to
     * store/library/circulation/x. The body is serialized by the converter of the building
     * Retrofit instance.
     */
    @POST("store/library/circulation/{action}")
    suspend fun postCirculationAction(
        @Path("action") action: String,
        @Body body: BibContentBody
    ): Response<BibCirculationResponseModel?>

    /**
     * Generic lookup by id, with the ContentModel wrapped in ResponseModel.
     */
    @GET("store/contents/{contentId}")
    suspend fun getContent(
        @Path("contentId") contentId: String,
    ): Response<ResponseModel<ContentModel>?>

    /**
     * Kotlin fills the defaults at the call site, so a call with only contentType sends limit=48
     * and no lastEvaluatedKey parameter.
     */
    @GET("store/{contentType}/all")
    suspend fun getContentsByType(
        @Path("contentType") contentType: String,
        @Query("limit") limit: Int = 48,
        @Query("lastEvaluatedKey") lastEvaluatedKey: String? = null,
    ): Response<ResponseModel<BibResponseModel>?>

    /**
     * Takes no parameters, and the theme comes back in its own response model rather than inside
     * ResponseModel.
     */
    @GET("store/theme")
    suspend fun getClientTheme(
    ): Response<GetClientThemeForWebResponseModel?>

    /**
     * contentUID is nullable but has no default, so callers must pass it explicitly. Passing null
     * drops the query parameter.
     */
    @GET("store/{contentType}/{bibId}/marc")
    suspend fun getBibliographyMarc(
        @Path("contentType") contentType: String,
        @Path("bibId") bibId: String,
        @Query("contentUID") contentUID: String?
    ): Response<ResponseModel<ContentModel>?>

    /**
     * Retrofit binds placeholders by name, so listing tagUID before contentType does not change
     * their order in the URL.
     */
    @GET("store/{contentType}/tag/{tagUID}")
    suspend fun getBibliographyByTag(
        @Path("tagUID") tagUID: String,
        @Path("contentType") contentType: String,
        @Query("limit") limit: Int = 48,
        @Query("lastEvaluatedKey") lastEvaluatedKey: String? = null,
    ): Response<ResponseModel<BibResponseModel>?>

    /**
     * Unlike the other paged calls, limit is nullable here, so passing null sends no limit at all.
     * subcategoryUID is sent only when it is non-null.
     */
    @GET("store/equipment/categories/{categoryUID}")
    suspend fun getEquipmentCategoryContents(
        @Path("categoryUID") categoryUID: String,
        @Query("subcategoryUID") subcategoryUID: String? = null,
        @Query("limit") limit: Int? = 48,
        @Query("lastEvaluatedKey") lastEvaluatedKey: String? = null,
    ): Response<ResponseModel<BibResponseModel>?>

    /**
     * Both Dewey values are required. With the defaults, deweyType "a" and deweyNumber "b" produce
     * ?deweyType=a&deweyNumber=b&limit=48.
     */
    @GET("store/bibliography/dewey")
    suspend fun getBibliographyByDewey(
        @Query("deweyType") deweyType: String,
        @Query("deweyNumber") deweyNumber: String,
        @Query("limit") limit: Int = 48,
        @Query("lastEvaluatedKey") lastEvaluatedKey: String? = null,
    ): Response<ResponseModel<BibResponseModel>?>

    /**
     * Takes only paging parameters, with the same default page size of 48 as the other
     * bibliography lists.
     */
    @GET("store/bibliography/new")
    suspend fun getNewBibliography(
        @Query("limit") limit: Int = 48,
        @Query("lastEvaluatedKey") lastEvaluatedKey: String? = null,
    ): Response<ResponseModel<BibResponseModel>?>

    /**
     * The publisher identifier goes in the path and the paging values in the query.
     */
    @GET("store/bibliography/publisher/{publisherUID}")
    suspend fun getBibliographyByPublisher(
        @Path("publisherUID") publisherUID: String,
        @Query("limit") limit: Int = 48,
        @Query("lastEvaluatedKey") lastEvaluatedKey: String? = null,
    ): Response<ResponseModel<BibResponseModel>?>

    /**
     * Same shape as getBibliographyByPublisher, keyed by writer instead.
     */
    @GET("store/bibliography/writer/{writerUID}")
    suspend fun getBibliographyByWriter(
        @Path("writerUID") writerUID: String,
        @Query("limit") limit: Int = 48,
        @Query("lastEvaluatedKey") lastEvaluatedKey: String? = null,
    ): Response<ResponseModel<BibResponseModel>?>

    /**
     * Same as getBibliographyByDewey plus a required categoryUID, so all three filters are sent on
     * every call.
     */
    @GET("store/bibliography/classification")
    suspend fun getBibliographyByClassification(
        @Query("deweyType") deweyType: String,
        @Query("deweyNumber") deweyNumber: String,
        @Query("categoryUID") categoryUID: String,
        @Query("limit") limit: Int = 48,
        @Query("lastEvaluatedKey") lastEvaluatedKey: String? = null,
    ): Response<ResponseModel<BibResponseModel>?>

    /**
     * Lists the set under one bibliography, paged the same way as the lists above.
     */
    @GET("store/bibliography/{bibliographyUID}/set")
    suspend fun getBibliographySet(
        @Path("bibliographyUID") bibliographyUID: String,
        @Query("limit") limit: Int = 48,
        @Query("lastEvaluatedKey") lastEvaluatedKey: String? = null,
    ): Response<ResponseModel<BibResponseModel>?>

    /**
     * Decodes into the same type as getBibliographyMarc. contentUID again has to be passed, and
     * null leaves it out.
     */
    @GET("store/bibliography/{bibliographyUID}")
    suspend fun getBibliographyDetail(
        @Path("bibliographyUID") bibliographyUID: String,
        @Query("contentUID") contentUID: String?,
    ): Response<ResponseModel<ContentModel>?>

    /**
     * Rentable items of one content type, with the usual default page size of 48.
     */
    @GET("store/{contentType}/rentable")
    suspend fun getRentableByType(
        @Path("contentType") contentType: String,
        @Query("limit") limit: Int = 48,
        @Query("lastEvaluatedKey") lastEvaluatedKey: String? = null,
    ): Response<ResponseModel<BibResponseModel>?>

    /**
     * enableRentAble has no default, so true or false is sent on every call.
     */
    @GET("store/{contentType}/homepage")
    suspend fun getHomepageByType(
        @Path("contentType") contentType: String,
        @Query("enableRentAble") enableRentAble: Boolean,
    ): Response<ListBibHomeResponseModel?>

    @GET("store/library/bookshelf")
    suspend fun getBookshelf(
    ): Response<BibBookshelf?>

    @GET("store/bibliography/booking")
    suspend fun getBibliographyBooking(
    ): Response<ResponseModel<BookingData>?>

    /**
     * The only paged call here whose default limit is 100 rather than 48.
     */
    @GET("store/library/borrow/history")
    suspend fun getBorrowHistory(
        @Query("limit") limit: Int = 100,
        @Query("lastEvaluatedKey") lastEvaluatedKey: String? = null,
    ): Response<ListHistoryResponseModel?>

    /**
     * Same URL as getPrivateHome, but this variant sends no contentType.
     */
    @GET("store/private/home")
    suspend fun getHomeOverviews(
    ): Response<ListClientOverviewsResponseModel?>

    /**
     * Adds a required contentType query to the private home endpoint above.
     */
    @GET("store/private/home")
    suspend fun getPrivateHome(
        @Query("contentType") contentType: String
    ): Response<ListClientOverviewsResponseModel?>

    /**
     * Both paging values are non-null and have no defaults, so a limit and a key string are always
     * sent.
     */
    @GET("store/equipment/all/categories")
    suspend fun getEquipmentCategories(
        @Query("limit") limit: Int,
        @Query("lastEvaluatedKey") lastEvaluatedKey: String
    ): Response<ListCategoriesResponseModel?>

    /**
     * Looks up a single equipment item by contentUID in the path.
     */
    @GET("store/equipment/{contentUID}")
    suspend fun getEquipmentContent(
        @Path("contentUID") contentUID: String,
    ): Response<ResponseModel<ContentModel>?>

    /**
     * writerName, limit and lastEvaluatedKey are all required and non-null, so every call sends
     * all three.
     */
    @GET("store/private/authors")
    suspend fun getPrivateAuthors(
        @Query("writerName") writerName: String,
        @Query("limit") limit: Int,
        @Query("lastEvaluatedKey") lastEvaluatedKey: String
    ): Response<ResponseModel<ClientContentsResponseModel>?>

    /**
     * lastEvaluatedKey is nullable and has no default, so callers must pass it, and null omits it
     * from the query.
     */
    @GET("store/private/creators/{creatorId}")
    suspend fun getPrivateCreatorBooks(
        @Path("creatorId") creatorId: String,
        @Query("lastEvaluatedKey") lastEvaluatedKey: String?,
    ): Response<GetClientBooksResponseModel?>

    /**
     * Three methods call this URL and differ only in the decoded type: ResponseModel of
     * ContentModel here, GetContentDetailsResponseModel in the next two.
     */
    @GET("store/private/contents/{contentId}")
    suspend fun getPrivateContent(
        @Path("contentId") contentId: String,
    ): Response<ResponseModel<ContentModel>?>

    /**
     * Identical to getPrivateContentDetail in path, parameters and return type.
     */
    @GET("store/private/contents/{contentId}")
    suspend fun getPrivateContentInfo(
        @Path("contentId") contentId: String,
    ): Response<GetContentDetailsResponseModel?>

    @GET("store/private/contents/{contentId}")
    suspend fun getPrivateContentDetail(
        @Path("contentId") contentId: String,
    ): Response<GetContentDetailsResponseModel?>

    /**
     * Sends no contentType query. The podcast and video variants below add one and decode into
     * their own models.
     */
    @GET("store/private/categories/{categoryId}/{subcategoryId}")
    suspend fun getPrivateSubcategoryBooks(
        @Path("categoryId") categoryId: String,
        @Path("subcategoryId") subcategoryId: String
    ): Response<GetClientBooksResponseModel?>

    /**
     * Unlike most methods here, the Response type is not nullable, but Response.body() still
     * returns null for an error status.
     */
    @GET("store/private/categories/{categoryId}/{subcategoryId}")
    suspend fun getPrivateSubcategoryPodcasts(
        @Path("categoryId") categoryId: String,
        @Path("subcategoryId") subcategoryId: String,
        @Query("contentType") contentType: String
    ): Response<GetPodcastsBySubcategoryIdResponseModel>

    /**
     * Same path as the podcast variant, decoded as videos. The contentType value the caller passes
     * selects the content.
     */
    @GET("store/private/categories/{categoryId}/{subcategoryId}")
    suspend fun getPrivateSubcategoryVideos(
        @Path("categoryId") categoryId: String,
        @Path("subcategoryId") subcategoryId: String,
        @Query("contentType") contentType: String
    ): Response<GetVideosBySubcategoryIdResponseModel>

    /**
     * Three methods share listEbook and choose the decoded model: generic client contents here,
     * podcasts and videos below. Each sends contentType.
     */
    @GET("store/private/listEbook")
    suspend fun getPrivateEbooks(
        @Query("contentType") contentType: String,
        @Query("lastEvaluatedKey") lastEvaluatedKey: String?
    ): Response<ResponseModel<ClientContentsResponseModel>?>

    @GET("store/private/listEbook")
    suspend fun getPrivateEbookPodcasts(
        @Query("contentType") contentType: String,
        @Query("lastEvaluatedKey") lastEvaluatedKey: String?
    ): Response<ListPodcastsResponseModel?>

    @GET("store/private/listEbook")
    suspend fun getPrivateEbookVideos(
        @Query("contentType") contentType: String,
        @Query("lastEvaluatedKey") lastEvaluatedKey: String?
    ): Response<ListVideosResponseModel?>

    /**
     * The defaults give limit=48 and no key.
     */
    @GET("store/rentAbleContents")
    suspend fun getRentableContents(
        @Query("limit") limit: Int = 48,
        @Query("lastEvaluatedKey") lastEvaluatedKey: String? = null,
    ): Response<ResponseModel<ContentsLastKeyStringResponseModel>?>

    /**
     * Both identifiers are path segments. lastEvaluatedKey is non-null, so a key is always sent.
     */
    @GET("store/categories/{categoryUID}/subcategories/{subcategoryUID}/contents")
    suspend fun getCategorySubcategoryContents(
        @Path("categoryUID") categoryUID: String,
        @Path("subcategoryUID") subcategoryUID: String,
        @Query("lastEvaluatedKey") lastEvaluatedKey: String
    ): Response<ResponseModel<ContentsResponseModel>?>

    /**
     * contentType defaults to "ebook", so a bare call requests ?contentType=ebook with no key.
     */
    @GET("store/contents")
    suspend fun getContents(
        @Query("contentType") contentType: String = "ebook",
        @Query("lastEvaluatedKey") lastEvaluatedKey: String? = null
    ): Response<ResponseModel<ContentsResponseModel>?>

    /**
     * Unlike getWriterContents, this takes no limit, and its key may be null.
     */
    @GET("store/publishers/{publisherUID}/contents")
    suspend fun getPublisherContents(
        @Path("publisherUID") publisherUID: String,
        @Query("lastEvaluatedKey") lastEvaluatedKey: String?
    ): Response<ResponseModel<ContentsResponseModel>?>

    /**
     * Requires a limit and a non-null key, like getFreeWriterContents below.
     */
    @GET("store/writers/{writerUID}/contents")
    suspend fun getWriterContents(
        @Path("writerUID") writerUID: String,
        @Query("limit") limit: Int,
        @Query("lastEvaluatedKey") lastEvaluatedKey: String
    ): Response<ResponseModel<ContentsResponseModel>?>

    /**
     * Free counterpart of getContents, with the same "ebook" default.
     */
    @GET("store/free/contents")
    suspend fun getFreeContents(
        @Query("contentType") contentType: String = "ebook",
        @Query("lastEvaluatedKey") lastEvaluatedKey: String? = null
    ): Response<ResponseModel<ContentsResponseModel>?>

    /**
     * The free counterparts repeat the store paths behind a free/ prefix with the same parameters.
     */
    @GET("store/free/publishers/{publisherUID}/contents")
    suspend fun getFreePublisherContents(
        @Path("publisherUID") publisherUID: String,
        @Query("lastEvaluatedKey") lastEvaluatedKey: String?
    ): Response<ResponseModel<ContentsResponseModel>?>

    @GET("store/free/writers/{writerUID}/contents")
    suspend fun getFreeWriterContents(
        @Path("writerUID") writerUID: String,
        @Query("limit") limit: Int,
        @Query("lastEvaluatedKey") lastEvaluatedKey: String
    ): Response<ResponseModel<ContentsResponseModel>?>

    /**
     * Adds a /detail suffix and returns the same ContentModel wrapper as getContent.
     */
    @GET("store/free/contents/{contentId}/detail")
    suspend fun getFreeContentDetail(
        @Path("contentId") contentId: String
    ): Response<ResponseModel<ContentModel>?>

    /**
     * enableRentAble is required here, while getFreeHomepage takes no flag and returns the same
     * model.
     */
    @GET("store/homepage")
    suspend fun getCustomHomepage(
        @Query("enableRentAble") enableRentAble: Boolean
    ): Response<ListCustomHomeResponseModel?>

    @GET("store/free/homepage")
    suspend fun getFreeHomepage(
    ): Response<ListCustomHomeResponseModel?>

    /**
     * The key may be null here, whereas getCategorySubcategoryContents requires one.
     */
    @GET("store/free/categories/{categoryId}/subcategories/{subcategoryId}/contents")
    suspend fun getFreeSubcategoryContents(
        @Path("categoryId") categoryId: String,
        @Path("subcategoryId") subcategoryId: String,
        @Query("lastEvaluatedKey") lastEvaluatedKey: String?
    ): Response<ResponseModel<ContentsResponseModel>?>

    /**
     * A POST, so the search criteria travel in a serialized SearchContentBody instead of the query
     * string.
     */
    @POST("store/contents/search")
    suspend fun searchContents(
        @Body body: SearchContentBody,
    ): Response<SearchContentsResponseModel?>
}
