/*
 * Stores an EPUB publication for serving. It saves the ServerState port in preferences under a key
 * built from the publication identifier, then sets the publication, container, file name and
 * user-properties path on ServerState. Other publication types change nothing.
 */
package app.epub

import android.content.Context
import org.readium.r2.shared.Publication
import org.readium.r2.streamer.container.Container

fun prepareToServeContinuation(publication: Publication, reader: Context, container: Container, fileName: String) {
    if (publication.type == Publication.Type.EPUB) {
        // The publication's identifier keys the stored port.
        val extension = publication.metadata.identifier

        reader.getSharedPreferences("org.readium.r2.settings", Context.MODE_PRIVATE)
                .edit().putString("$extension-publicationPort", ServerState.publicationPort.toString()).apply()

        val userPropertiesPath = reader.filesDir.path + "/styles/UserProperties.json"

        ServerState.also {
            it.publication = publication
            it.container = container
            // The name is stored with a leading slash, so "book.epub" becomes "/book.epub".
            it.fileName = "/$fileName"
            it.userPropertiesPath = userPropertiesPath
        }
    }
}
