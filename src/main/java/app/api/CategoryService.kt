package app.api

import app.library.CategoryListResponse
import com.telvatix.elibrary.android.model.response.CategorySectionResponseModel
import com.telvatix.elibrary.android.model.response.GetCategoryResponseModel
import com.telvatix.elibrary.android.model.response.GetClientCategoryResponseModel
import com.telvatix.elibrary.android.model.response.GetPodcastSubcategoryResponseModel
import com.telvatix.elibrary.android.model.response.GetVideoSubcategoryResponseModel
import com.telvatix.elibrary.android.model.response.ListCategoriesResponseModel
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Category Service
 *
 * Purpose: Handle category operations
 *
 * Models:
 * - ListCategoriesResponseModel: Category list responses
 * - CategorySectionResponseModel: Categorized section responses
 * - GetClientCategoryResponseModel: Specific category responses
 * - GetCategoryResponseModel: Category content responses
 * - GetVideoSubcategoryResponseModel: Video subcategory responses
 * - GetPodcastSubcategoryResponseModel: Podcast subcategory responses
 * - CategoryListResponse: Private category list responses
 */
interface CategoryService {

    /**
     * Get all categories
     */
    @GET("categories/all")
    suspend fun getAllCategories(): Response<ListCategoriesResponseModel>

    /**
     * Get free categories
     */
    @GET("categories/free/all")
    suspend fun getFreeCategories(): Response<ListCategoriesResponseModel>

    /**
     * Get private home sections
     */
    @GET("categories/private/home")
    suspend fun getPrivateHomeSections(): Response<CategorySectionResponseModel>

    /**
     * Get video subcategories
     * @param categoryCode Category unique code
     * @param contentType Content type
     */
    @GET("categories/private/{categoryId}")
    suspend fun getVideoSubcategories(
        @Path("categoryId") categoryCode: String,
        @Query("contentType") contentType: String
    ): Response<GetVideoSubcategoryResponseModel>

    /**
     * Get podcast subcategories
     * @param categoryCode Category unique code
     * @param contentType Content type
     */
    @GET("categories/private/{categoryId}")
    suspend fun getPodcastSubcategories(
        @Path("categoryId") categoryCode: String,
        @Query("contentType") contentType: String
    ): Response<GetPodcastSubcategoryResponseModel>

    /**
     * Get private categories
     * @param contentType Content type
     */
    @GET("categories/private")
    suspend fun getPrivateCategories(
        @Query("contentType") contentType: String
    ): Response<CategoryListResponse>

    /**
     * Get specific client category
     * @param categoryId Category unique code
     * @param contentType Content type
     */
    @GET("categories/private/{categoryId}")
    suspend fun getClientCategory(
        @Path("categoryId") categoryId: String,
        @Query("contentType") contentType: String,
    ): Response<GetClientCategoryResponseModel>

    /**
     * Get free store category contents
     * @param categoryCode Category unique code
     * @param contentType Content type
     */
    @GET("store/free/categories/{categoryId}/contents")
    suspend fun getFreeStoreCategoryContents(
        @Path("categoryId") categoryCode: String,
        @Query("contentType") contentType: String
    ): Response<GetCategoryResponseModel>

    /**
     * Get store category contents
     * @param categoryId Category unique code
     */
    @GET("store/categories/{categoryId}/contents")
    suspend fun getStoreCategoryContents(
        @Path("categoryId") categoryId: String
    ): Response<GetCategoryResponseModel>
}
