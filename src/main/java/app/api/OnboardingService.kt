package app.api

import com.telvatix.elibrary.android.model.response.ContactResponseModel
import com.telvatix.elibrary.android.model.response.GetOnboardingResponseModel
import com.telvatix.elibrary.android.model.response.TermsOfUseResponseModel
import retrofit2.Response
import retrofit2.http.GET

/**
 * Onboarding Service
 *
 * Purpose: Handle onboarding and application metadata.
 *
 * Models:
 * - GetOnboardingResponseModel: Onboarding screens data
 * - ContactResponseModel: Application contact data
 * - TermsOfUseResponseModel: Legal content data
 */
interface OnboardingService {

    /**
     * Get onboarding screens
     *
     * Endpoint: GET /application/onBoarding
     * Returns: GetOnboardingResponseModel
     *
     * @return Response with GetOnboardingResponseModel
     */
    @GET("application/onBoarding")
    suspend fun getOnboarding(): Response<GetOnboardingResponseModel>

    /**
     * Get contact information
     *
     * Endpoint: GET /application/contactList
     * Returns: ContactResponseModel
     *
     * @return Response with ContactResponseModel
     */
    @GET("application/contactList")
    suspend fun getContactList(): Response<ContactResponseModel>

    /**
     * Get privacy policy
     *
     * Endpoint: GET /application/privacy
     * Returns: TermsOfUseResponseModel
     *
     * @return Response with TermsOfUseResponseModel
     */
    @GET("application/privacy")
    suspend fun getPrivacyPolicy(): Response<TermsOfUseResponseModel>

    /**
     * Get terms of use
     *
     * Endpoint: GET /application/term
     * Returns: TermsOfUseResponseModel
     *
     * @return Response with TermsOfUseResponseModel
     */
    @GET("application/term")
    suspend fun getTermsOfUse(): Response<TermsOfUseResponseModel>
}
