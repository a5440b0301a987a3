package app.epub

import android.content.Context
import model.Publication
import org.readium.r2.streamer.container.Container

/**
 * Only EPUB publications update ServerState; other types leave it as it was.
 */
fun prepareToServeContinuation(publication: Publication, reader: CatalogViewModel, container: Container, fileName: String) {
    if (publication.type == Publication.Type.EPUB) {
        // Throws if the container has no name; that name keys the stored port.
        val extension = publication.container.name!!

        reader.context.getSharedPreferences("org.readium.r2.settings", Context.MODE_PRIVATE)
                .edit().putString("$extension-publicationPort", ServerState.publicationPort.toString()).apply()

        val userPropertiesPath = reader.context.filesDir.path + "/styles/UserProperties.json"

        ServerState.also {
            it.publication = publication
            it.container = container
            it.fileName = "/$fileName"
            it.userPropertiesPath = userPropertiesPath
        }
    }
}
