package app.api

import app.network.NetworkClients

/**
 * Gives the bibliography screens their Retrofit service, from the shared Retrofit of NetworkClients.
 */
object ApiServiceProvider {
    fun bibliographyService(): BibliographyService {
        return NetworkClients.createService(BibliographyService::class.java)
    }
}
