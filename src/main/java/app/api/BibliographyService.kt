package app.api

import com.telvatix.elibrary.android.model.request.CheckInBody
import com.telvatix.elibrary.android.model.request.CoverBody
import com.telvatix.elibrary.android.model.response.AutoCompleteListPublisherResponseModel
import com.telvatix.elibrary.android.model.response.AutoCompleteListStringResponseModel
import com.telvatix.elibrary.android.model.response.BibCoverUpdateResponseModel
import com.telvatix.elibrary.android.model.response.BibISBNResponseModel
import com.telvatix.elibrary.android.model.response.BibStatusResponseModel
import com.telvatix.elibrary.android.model.response.CheckStatusResponseModel
import com.telvatix.elibrary.android.model.response.CreateBibResponseModel
import com.telvatix.elibrary.android.model.response.DeleteNodeResponseModel
import com.telvatix.elibrary.android.model.response.GenerateCallNumberResponseModel
import com.telvatix.elibrary.android.model.response.LibraryBranchAroundResponseModel
import com.telvatix.elibrary.android.model.response.PresetBranchResponseModel
import com.telvatix.elibrary.android.model.response.PresetResponseModel
import com.telvatix.elibrary.android.model.response.PresignResponseModel
import com.telvatix.elibrary.android.model.response.ValidateBibResponseModel
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import unnamed.CreateBibDataBody
import unnamed.SendCreateBibDataBody

/**
 * Bibliography Service
 *
 * Purpose: Manage bibliography content and library operations
 *
 * Models:
 * - SendCreateBibDataBody: Body to create bibliography content
 * - CreateBibDataBody: Body to validate bibliography data
 * - CheckInBody: Body to check-in bibliography content
 * - CoverBody: Body to upload content cover
 * - CreateBibResponseModel: Response for created bibliography
 * - ValidateBibResponseModel: Response for validated bibliography
 * - BibCoverUpdateResponseModel: Response for cover update
 * - BibISBNResponseModel: Response for ISBN validation
 * - BibStatusResponseModel: Response for bibliography status
 * - CheckStatusResponseModel: Response for check-in status
 * - DeleteNodeResponseModel: Response for deleted node
 * - GenerateCallNumberResponseModel: Response for generated call number
 * - AutoCompleteList*ResponseModel: Autocomplete response lists
 * - PresetBranchResponseModel: Preset branch data
 * - LibraryBranchAroundResponseModel: Nearby branch data
 * - PresetResponseModel: Item status preset data
 * - PresignResponseModel: Presign URL response
 */
interface BibliographyService {
    /**
     * Create bibliography content
     * @param requestBody Bibliography creation data
     */
    @POST("bibliography/create")
    suspend fun createBibliography(
        @Body requestBody: SendCreateBibDataBody
    ): Response<CreateBibResponseModel>

    /**
     * Validate bibliography content
     * @param requestModel Bibliography validation data
     */
    @POST("bibliography/validate/create")
    suspend fun validateBibliography(
        @Body requestModel: CreateBibDataBody
    ): Response<ValidateBibResponseModel>

    /**
     * Update cover for the bibliography content
     * @param isbn The unique bibliography content isbn
     * @param requestModel The cover image
     */
    @PATCH("bibliography/cover/upload/{isbn}")
    suspend fun uploadCover(
        @Path("isbn") isbn: String?,
        @Body requestModel: CoverBody
    ): Response<BibCoverUpdateResponseModel>

    /**
     * Validate ISBN
     * @param isbn ISBN to verify
     */
    @GET("bibliography/scan/validate/{isbn}")
    suspend fun validateIsbn(
        @Path("isbn") isbn: String
    ): Response<BibISBNResponseModel>

    /**
     * Generate call number
     * @param deweyNumber Dewey decimal number
     * @param title Title of the bibliography content
     * @param authorName Author name
     */
    @GET("bibliography/new/generate/callnumber")
    suspend fun generateCallNumber(
        @Query("deweyNumber") deweyNumber: String,
        @Query("title") title: String,
        @Query("authorName") authorName: String
    ): Response<GenerateCallNumberResponseModel>

    /**
     * Get autocomplete authors
     * @param keyword Search keyword
     * @param limit Pagination limit
     * @param lastEvaluatedKey Pagination key
     */
    @GET("bibliography/search/autocomplete/author")
    suspend fun autoCompleteAuthors(
        @Query("keyword") keyword: String?,
        @Query("limit") limit: Int?,
        @Query("lastEvaluatedKey") lastEvaluatedKey: String?,
    ): Response<AutoCompleteListStringResponseModel>

    /**
     * Get all branches
     */
    @GET("bibliography/branch/all")
    suspend fun getAllBranches(): Response<PresetBranchResponseModel>

    /**
     * Get branches near by user
     * @param latitude User latitude
     * @param longitude User longitude
     */
    @GET("member/bibliography/checkin/branches")
    suspend fun getBranchesAround(
        @Query("latitude") latitude: Double?,
        @Query("longitude") longitude: Double?
    ): Response<LibraryBranchAroundResponseModel>

    /**
     * Get autocomplete publishers
     * @param keyword Search keyword
     * @param limit Pagination limit
     * @param lastEvaluatedKey Pagination key
     */
    @GET("bibliography/search/autocomplete/publisher")
    suspend fun autoCompletePublishers(
        @Query("keyword") keyword: String,
        @Query("limit") limit: Int?,
        @Query("lastEvaluatedKey") lastEvaluatedKey: String?,
    ): Response<AutoCompleteListPublisherResponseModel>

    /**
     * Get autocomplete keywords
     * @param keyword Search keyword
     * @param limit Pagination limit
     * @param lastEvaluatedKey Pagination key
     */
    @GET("bibliography/search/autocomplete/keywords")
    suspend fun autoCompleteKeywords(
        @Query("keyword") keyword: String?,
        @Query("limit") limit: Int?,
        @Query("lastEvaluatedKey") lastEvaluatedKey: String?,
    ): Response<AutoCompleteListStringResponseModel>

    /**
     * Get autocomplete set
     * @param keyword Search keyword
     * @param limit Pagination limit
     * @param lastEvaluatedKey Pagination key
     */
    @GET("bibliography/search/autocomplete/set")
    suspend fun autoCompleteSets(
        @Query("keyword") keyword: String,
        @Query("limit") limit: Int?,
        @Query("lastEvaluatedKey") lastEvaluatedKey: String?,
    ): Response<AutoCompleteListStringResponseModel>

    /**
     * Get cover pre-signed URL
     * @param fileType File type
     */
    @GET("bibliography/cover/presigned/{fileType}")
    suspend fun getCoverPresignedUrl(
        @Path("fileType") fileType: String
    ): Response<PresignResponseModel>

    /**
     * Upload item cover
     * @param itemCode The item code
     * @param requestBody The cover image
     */
    @PATCH("bibliography/item/cover/upload/{itemCode}")
    suspend fun uploadItemCover(
        @Path("itemCode") itemCode: String?,
        @Body requestBody: CoverBody
    ): Response<BibCoverUpdateResponseModel>

    /**
     * Update bibliography status
     * @param barcode The barcode of the bibliography content
     * @param status Status of item on server
     * @param branchUid branch uniqueID
     */
    @PATCH("bibliography/scan/{barcode}")
    suspend fun updateBibliographyStatus(
        @Path("barcode") barcode: String?,
        @Query("status") status: Int?,
        @Query("branchUID") branchUid: String?
    ): Response<BibStatusResponseModel>

    /**
     * Get bibliography status
     * @param barcode The barcode of the bibliography content
     */
    @GET("bibliography/scan/{barcode}")
    suspend fun getBibliographyStatus(
        @Path("barcode") barcode: String?
    ): Response<BibStatusResponseModel>

    /**
     * Get item status preset
     */
    @GET("bibliography/preset/itemstatus")
    suspend fun getPresetItemStatus(): Response<PresetResponseModel>

    /**
     * Remove uploaded scan
     * @param fileUid The unique ID of the uploaded file
     */
    @DELETE("bibliography/scan/upload/process/{fileUID}")
    suspend fun deleteScanUpload(
        @Path("fileUID") fileUid: String?
    ): Response<DeleteNodeResponseModel>

    /**
     * Get scan upload URL
     * @param fileType File type
     */
    @GET("bibliography/scan/upload/{fileType}")
    suspend fun getScanUploadUrl(
        @Path("fileType") fileType: String?
    ): Response<PresignResponseModel>

    /**
     * Check in bibliography content
     * @param requestModel Bibliography Checked In data
     */
    @POST("member/bibliography/checkin/application")
    suspend fun checkInBibliography(
        @Body requestModel: CheckInBody
    ): Response<CheckStatusResponseModel>
}
