package app.api

/**
 * Gives the bibliography screens their Retrofit service, from the shared Retrofit of ApiClient.
 */
object ApiServiceProvider {
    fun bibliographyService(): BibliographyService {
        return ApiClient.retrofit().create(BibliographyService::class.java)
    }
}
