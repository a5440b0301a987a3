/*
 * Serves publications and reader assets from memory over a hand-written HTTP/1.1 loop. start binds
 * the loopback socket and runs an accept thread that hands each connection to a daemon worker
 * pool. handle parses the request, resolve looks the path up first among the extra files and then
 * among the registered publications, and respondWithRange writes a full, partial or 416 reply.
 * Publications and asset folders should be added before the pages that use them are requested. The
 * injected list is locked because loads and page requests can run on different threads.
 */
package org.readium.r2.streamer.server

import android.content.Context
import android.content.res.AssetManager
import app.epub.KeyHolder
import app.extensions.AesDecryptor
import java.io.BufferedInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket
import java.net.URLDecoder
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors
import java.util.zip.Inflater
import org.readium.r2.shared.Injectable
import org.readium.r2.shared.Link
import org.readium.r2.shared.Publication
import org.readium.r2.shared.drm.Drm
import org.readium.r2.streamer.container.Container

/**
 * A small HTTP server on 127.0.0.1:[port] that serves the opened publication's files to the reader's
 * web views under "/<fileName>/<href>", and the reader's styles, scripts and fonts under
 * "/styles/", "/scripts/" and "/fonts/". HTML pages get the injected styles and scripts and the
 * saved user settings (ReadiumCSS variables) added. GET and HEAD only; single byte ranges are served.
 */
class Server(private val port: Int) {

    /**
     * One registered publication, with the optional settings file whose values are written into
     * each HTML page's html style.
     */
    private class Epub(val publication: Publication, val container: Container, val userPropertiesPath: String?)

    /**
     * Keyed by the file name without leading or trailing '/', which is the first URL segment.
     */
    private val epubs = ConcurrentHashMap<String, Epub>()
    /** Served extra files by URL path, e.g. "/scripts/HTIbridge.js". */
    private val files = ConcurrentHashMap<String, ByteArray>()
    /** URL paths of the styles and scripts added to every HTML page, in order. */
    private val injected = ArrayList<Pair<Injectable, String>>()

    private var socket: ServerSocket? = null
    private var acceptThread: Thread? = null
    private val workers = Executors.newCachedThreadPool { r -> Thread(r, "publication-server").apply { isDaemon = true } }

    /**
     * True only while the socket is open and the accept loop is still running.
     */
    val isAlive: Boolean
        get() = socket?.isClosed == false && acceptThread?.isAlive == true

    /** Serves [publication]'s files from [container] under [fileName] (e.g. "/book.epub"). */
    fun addEpub(publication: Publication, container: Container, fileName: String, userPropertiesPath: String?) {
        // Trimming makes "/book.epub" and "book.epub" the same key. Adding a name again replaces
        // the earlier publication.
        epubs[fileName.trim('/')] = Epub(publication, container, userPropertiesPath)
    }

    @Throws(IOException::class)
    fun start() {
        if (isAlive) return
        val serverSocket = ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"))
        socket = serverSocket
        acceptThread = Thread({
            while (!serverSocket.isClosed) {
                // accept throws once stop closes the socket, and that ends the loop.
                val client = try { serverSocket.accept() } catch (e: IOException) { break }
                workers.execute { handle(client) }
            }
        }, "publication-server-accept").apply { isDaemon = true; start() }
    }

    fun stop() {
        try { socket?.close() } catch (e: IOException) { }
        // Requests already being handled finish on their own, and the worker pool stays usable for
        // a later start.
        acceptThread = null
    }

    /** The ReadiumCSS style sheets in assets/ReadiumCSS, served under /styles/. */
    fun loadReadiumCSSResources(assets: AssetManager) {
        // Every file in the folder is served, but only the three named sheets are injected, in
        // before, default, after order, and only those that loaded.
        loadAssetFolder(assets, "ReadiumCSS", Injectable.Style)
        for (name in listOf("ReadiumCSS-before.css", "ReadiumCSS-default.css", "ReadiumCSS-after.css")) {
            if (files.containsKey("/styles/$name")) synchronized(injected) { injected.add(Injectable.Style to "/styles/$name") }
        }
    }

    /** The reader scripts in assets/scripts, served under /scripts/ and added to every page. */
    fun loadR2ScriptResources(assets: AssetManager) {
        // Every script that loaded is injected, in the order assets.list returned them.
        for (name in loadAssetFolder(assets, "scripts", Injectable.Script)) {
            synchronized(injected) { injected.add(Injectable.Script to "/scripts/$name") }
        }
    }

    /** The fonts in assets/fonts, served under /fonts/. */
    fun loadR2FontResources(assets: AssetManager, context: Context) {
        loadAssetFolder(assets, "fonts", Injectable.Font)
    }

    /** Serves [inputStream]'s content as [name] under the folder of [injectable] and adds it to every page. */
    fun loadCustomResource(inputStream: InputStream, name: String, injectable: Injectable) {
        val path = "/${injectable.rawValue}/$name"
        files[path] = inputStream.use { it.readBytes() }
        // Fonts are served but never added to pages as tags.
        if (injectable != Injectable.Font) synchronized(injected) { injected.add(injectable to path) }
    }

    /** Keeps the font [name] in the app's files (fonts/) and serves it under /fonts/. */
    fun loadCustomFont(name: String, inputStream: InputStream, context: Context) {
        // The stream is read fully and closed. An existing file of the same name on disk is
        // overwritten, and the same bytes are served from memory.
        val bytes = inputStream.use { it.readBytes() }
        val dir = File(context.filesDir, "fonts").apply { mkdirs() }
        File(dir, name).writeBytes(bytes)
        files["/fonts/$name"] = bytes
    }

    private fun loadAssetFolder(assets: AssetManager, folder: String, injectable: Injectable): List<String> {
        // A missing or unlisted folder yields no names, so nothing is loaded.
        val names = try { assets.list(folder)?.toList() ?: emptyList() } catch (e: IOException) { emptyList() }
        val loaded = ArrayList<String>()
        for (name in names) {
            try {
                // Opening a sub-folder throws, so it is skipped and not reported as loaded.
                files["/${injectable.rawValue}/$name"] = assets.open("$folder/$name").use { it.readBytes() }
                loaded.add(name)
            } catch (e: IOException) {
                // a sub-folder, not a file
            }
        }
        return loaded
    }

    private fun handle(client: Socket) {
        // use closes the socket after every reply, which matches the Connection: close header.
        client.use { s ->
            try {
                val input = BufferedInputStream(s.getInputStream())
                val requestLine = readLine(input) ?: return
                val headers = HashMap<String, String>()
                // Headers are read up to the blank line. Names are lower-cased so "Range" lands
                // under "range", and a repeated header keeps its last value.
                while (true) {
                    val line = readLine(input) ?: break
                    if (line.isEmpty()) break
                    val colon = line.indexOf(':')
                    if (colon > 0) headers[line.substring(0, colon).trim().lowercase()] = line.substring(colon + 1).trim()
                }
                val parts = requestLine.split(" ")
                val out = s.getOutputStream()
                // Anything other than GET or HEAD, or a request line with no path, gets 405 with a
                // body.
                if (parts.size < 2 || (parts[0] != "GET" && parts[0] != "HEAD")) {
                    respond(out, 405, "Method Not Allowed", "text/plain", "Method not allowed".toByteArray(), true)
                    return
                }
                val rawPath = parts[1].substringBefore('?').substringBefore('#')
                // '+' is escaped first so URLDecoder keeps it as a plus instead of turning it into
                // a space. Empty segments are dropped, so "/book.epub//OEBPS/a%20b.xhtml" becomes
                // "/book.epub/OEBPS/a b.xhtml".
                val path = "/" + URLDecoder.decode(rawPath.replace("+", "%2B"), "UTF-8").split('/').filter { it.isNotEmpty() }.joinToString("/")
                val body = resolve(path)
                if (body == null) {
                    respond(out, 404, "Not Found", "text/plain", "Not found: $path".toByteArray(), parts[0] == "GET")
                } else {
                    // HEAD gets the same status and headers as GET, including Content-Length, but
                    // no body.
                    respondWithRange(out, body.second, body.first, headers["range"], parts[0] == "GET")
                }
            } catch (e: Exception) {
                // A failed request only closes the connection, so nothing is sent if the failure
                // came before the reply.
                e.printStackTrace()
            }
        }
    }

    /** The content and media type for the URL [path], or null if nothing is served there. */
    private fun resolve(path: String): Pair<ByteArray, String>? {
        // An extra file wins over a publication with the same path.
        files[path]?.let { return it to mediaTypeFor(path, null) }
        val name = path.removePrefix("/").substringBefore('/')
        val epub = epubs[name] ?: return null
        // For example, "/book.epub/OEBPS/a.xhtml" gives name "book.epub" and href "OEBPS/a.xhtml".
        // The publication root alone gives an empty href and a 404.
        val href = path.removePrefix("/$name").removePrefix("/")
        if (href.isEmpty()) return null
        val link = epub.publication.linkWithHref(href)
        // Any read failure, such as ContainerError.missingFile, becomes a 404.
        var data = try { epub.container.readBytes(href) } catch (e: Exception) { return null }
        // A protected resource that cannot be decrypted is also answered as not found.
        data = decrypt(data, link, epub.container) ?: return null
        val type = mediaTypeFor(href, link)
        // Only HTML types are rewritten; they are decoded and re-encoded as UTF-8.
        if (type == "application/xhtml+xml" || type == "text/html") {
            data = injectIntoHtml(String(data, Charsets.UTF_8), epub.userPropertiesPath).toByteArray(Charsets.UTF_8)
        }
        return data to type
    }

    /** Decrypts a resource the licence protects (AES-CBC, IV in the first 16 bytes), then inflates it if it was deflated. */
    private fun decrypt(data: ByteArray, link: Link?, container: Container): ByteArray? {
        // Resources with no encryption entry, or with another scheme, pass through unchanged.
        val encryption = link?.properties?.encryption ?: return data
        if (encryption.scheme != Drm.Brand.lcp.scheme) return data
        val key = (container.encryption?.license as? KeyHolder)?.key ?: return null
        // The first 16 bytes are the IV and the rest is ciphertext, so data shorter than an IV is
        // rejected.
        if (data.size < 16) return null
        val plain = AesDecryptor.decrypt(data.copyOfRange(16, data.size), key, data.copyOfRange(0, 16)) ?: return null
        if (encryption.compression != "deflate") return plain
        // nowrap = true means raw deflate data with no zlib header or checksum.
        val inflater = Inflater(true)
        inflater.setInput(plain)
        val out = ByteArrayOutputStream()
        val buffer = ByteArray(16384)
        while (!inflater.finished()) {
            val n = inflater.inflate(buffer)
            // Stops once the inflater needs input or a dictionary it will not get, so truncated
            // data returns what was inflated instead of looping forever.
            if (n == 0 && (inflater.needsInput() || inflater.needsDictionary())) break
            out.write(buffer, 0, n)
        }
        // end releases the inflater's native memory.
        inflater.end()
        return out.toByteArray()
    }

    /** Adds the injected styles and scripts before </head> and the saved user settings to <html style>. */
    private fun injectIntoHtml(html: String, userPropertiesPath: String?): String {
        var page = html
        // The list is copied under the lock so a concurrent load cannot change it while the tags
        // are built, and the tags keep the injection order.
        val tags = synchronized(injected) { injected.toList() }.joinToString("") { (kind, path) ->
            if (kind == Injectable.Script) "<script type=\"text/javascript\" src=\"$path\"></script>\n"
            else "<link rel=\"stylesheet\" type=\"text/css\" href=\"$path\"/>\n"
        }
        val headEnd = page.indexOf("</head>", ignoreCase = true)
        // A page without </head> gets no injected tags, though the user settings below are still
        // applied.
        if (headEnd >= 0) page = page.substring(0, headEnd) + tags + page.substring(headEnd)

        val style = userProperties(userPropertiesPath)
        if (style.isNotEmpty()) {
            // Only the first html tag is changed, and \b stops a tag such as <htmlx> from
            // matching.
            val htmlTag = Regex("<html\\b[^>]*>", RegexOption.IGNORE_CASE).find(page)
            if (htmlTag != null) {
                val tag = htmlTag.value
                // An existing style attribute gets the settings put in front of its value.
                // Otherwise the closing '>' (and any '/') is replaced, so <html lang="en"> becomes
                // <html lang="en" style="--a: 1;">.
                val newTag = if (Regex("\\sstyle=\"", RegexOption.IGNORE_CASE).containsMatchIn(tag))
                    tag.replaceFirst(Regex("style=\"", RegexOption.IGNORE_CASE), "style=\"$style ")
                else tag.substring(0, tag.length - 1).trimEnd('/') + " style=\"$style\">"
                page = page.replaceRange(htmlTag.range, newTag)
            }
        }
        return page
    }

    /** "name: value;" pairs from the settings file the reader writes ({name:"..",value:".."} entries). */
    private fun userProperties(path: String?): String {
        if (path == null) return ""
        val text = try { File(path).readText() } catch (e: IOException) { return "" }
        // Quotes may have a backslash before them, so settings saved as an escaped string still
        // match. For example, {name:"--USER__fontSize",value:"120%"} gives "--USER__fontSize:
        // 120%;", and pairs are joined by spaces.
        return Regex("name:\\\\?\"([^\"\\\\]*)\\\\?\",\\s*value:\\\\?\"([^\"\\\\]*)\\\\?\"").findAll(text)
            .joinToString(" ") { "${it.groupValues[1]}: ${it.groupValues[2]};" }
    }

    private fun mediaTypeFor(path: String, link: Link?): String {
        // The publication's declared media type wins. Otherwise the extension, in any case,
        // decides, and a path with no '.' gets application/octet-stream.
        link?.mediaType?.let { return it }
        return when (path.substringAfterLast('.', "").lowercase()) {
            "xhtml", "xht" -> "application/xhtml+xml"
            "html", "htm" -> "text/html"
            "css" -> "text/css"
            "js" -> "application/javascript"
            "json" -> "application/json"
            "jpg", "jpeg" -> "image/jpeg"
            "png" -> "image/png"
            "gif" -> "image/gif"
            "svg" -> "image/svg+xml"
            "ttf" -> "font/ttf"
            "otf" -> "font/otf"
            "woff" -> "font/woff"
            "woff2" -> "font/woff2"
            "mp3" -> "audio/mpeg"
            "mp4" -> "video/mp4"
            else -> "application/octet-stream"
        }
    }

    private fun respondWithRange(out: OutputStream, type: String, data: ByteArray, range: String?, withBody: Boolean) {
        // Only a single range of the form bytes=a-b is recognised; anything else, including a list
        // of ranges, gets the whole content with 200.
        val match = range?.let { Regex("bytes=(\\d*)-(\\d*)").matchEntire(it.trim()) }
        if (match == null || data.isEmpty()) {
            respond(out, 200, "OK", type, data, withBody)
            return
        }
        val (startText, endText) = match.destructured
        val start: Int
        val end: Int
        if (startText.isEmpty()) {
            // Suffix range: bytes=-500 on 2000 bytes serves 1500-1999, and a longer suffix starts
            // at 0. "bytes=-" gives start 2000, which leads to 416.
            start = (data.size - (endText.toIntOrNull() ?: 0)).coerceAtLeast(0)
            end = data.size - 1
        } else {
            start = startText.toInt()
            // An end past the content is clipped, so bytes=100-99999 on 2000 bytes serves
            // 100-1999; an open end runs to the last byte.
            end = (endText.toIntOrNull() ?: (data.size - 1)).coerceAtMost(data.size - 1)
        }
        // A start past the content or after the end gets 416, with the total size in
        // Content-Range.
        if (start >= data.size || start > end) {
            respond(out, 416, "Range Not Satisfiable", type, ByteArray(0), withBody, "Content-Range: bytes */${data.size}\r\n")
            return
        }
        // copyOfRange excludes its upper bound, hence end + 1.
        respond(out, 206, "Partial Content", type, data.copyOfRange(start, end + 1), withBody,
            "Content-Range: bytes $start-$end/${data.size}\r\n")
    }

    private fun respond(out: OutputStream, code: Int, reason: String, type: String, body: ByteArray, withBody: Boolean, extra: String = "") {
        // Content-Length is the body size even for HEAD, where the body is not written. The CORS
        // origin is this server's own loopback origin.
        val header = "HTTP/1.1 $code $reason\r\n" +
            "Content-Type: $type\r\n" +
            "Content-Length: ${body.size}\r\n" +
            "Accept-Ranges: bytes\r\n" +
            "Access-Control-Allow-Origin: http://127.0.0.1:$port\r\n" +
            extra +
            "Connection: close\r\n\r\n"
        // Headers are ASCII text, written as ISO-8859-1 so that each char is one byte.
        out.write(header.toByteArray(Charsets.ISO_8859_1))
        if (withBody) out.write(body)
        out.flush()
    }

    /**
     * Reads bytes up to '\n' and strips a trailing '\r', decoding each byte as one char. At end of
     * stream it returns the partial line, or null when nothing was read.
     */
    private fun readLine(input: InputStream): String? {
        val line = ByteArrayOutputStream()
        while (true) {
            val b = input.read()
            if (b == -1) return if (line.size() == 0) null else line.toString("ISO-8859-1")
            if (b == '\n'.code) return line.toString("ISO-8859-1").trimEnd('\r')
            line.write(b)
        }
    }
}
