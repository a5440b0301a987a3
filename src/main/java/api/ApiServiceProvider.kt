package api

import app.api.BibliographyService
import app.network.NetworkClients

/** The bibliography (librarian cataloguing and check-in) service. */
object ApiServiceProvider {
    @JvmStatic
    val bibliographyService: BibliographyService
        get() = NetworkClients.createService(BibliographyService::class.java)
}
