package app.epub

import java.net.ServerSocket
import org.readium.r2.shared.Publication
import org.readium.r2.streamer.container.Container
import org.readium.r2.streamer.server.Server

object ServerState {

    val publicationPort: Int

    var server: Server? = null
    lateinit var publication: Publication
    lateinit var container: Container
    lateinit var fileName: String
    lateinit var userPropertiesPath: String

    /**
     * Runs once on first access, so publicationPort stays fixed for the whole process.
     */
    init {
        // Bind to any free port to find one, then release it for the server
        val socket = ServerSocket(0)
        socket.localPort
        socket.close()
        publicationPort = socket.localPort
    }

}
