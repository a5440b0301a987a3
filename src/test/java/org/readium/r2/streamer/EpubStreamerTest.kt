/*
 * Builds a small EPUB 3 zip in a temp file, then walks it the way a reading system does:
 * container.xml gives the OPF path, the OPF is parsed into a publication, the navigation document
 * gives the table of contents, and the book is then served over local HTTP. The assertions fix
 * what the parser must produce: hrefs relative to the OPF or nav file come out as absolute paths
 * inside the archive, such as "/OEBPS/text/ch1.xhtml". Server start and stop wrap the HTTP checks,
 * so the port is released even when an assertion fails.
 */
package org.readium.r2.streamer

import app.xmltree.XmlDocument
import java.io.File
import java.net.HttpURLConnection
import java.net.ServerSocket
import java.net.URL
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.readium.r2.streamer.container.ArchiveContainer
import org.readium.r2.streamer.parser.epub.EpubParser
import org.readium.r2.streamer.server.Server
import org.robolectric.RobolectricTestRunner

/** Opens a small EPUB the way the reader does: container.xml -> OPF -> navigation document, then serves it. */
@RunWith(RobolectricTestRunner::class)
class EpubStreamerTest {

    /**
     * Each call writes a new temp file holding one fixed book, with five entries.
     */
    private fun epub(): File {
        val file = File.createTempFile("book", ".epub")
        ZipOutputStream(file.outputStream()).use { zip ->
            fun put(name: String, text: String) {
                // Each entry is written in a single chunk, as the UTF-8 bytes of the given text.
                zip.putNextEntry(ZipEntry(name)); zip.write(text.toByteArray()); zip.closeEntry()
            }
            // Written first because the EPUB container format expects mimetype to be the archive's
            // first entry.
            put("mimetype", "application/epub+zip")
            put("META-INF/container.xml", """<?xml version="1.0"?>
<container version="1.0" xmlns="urn:oasis:names:tc:opendocument:xmlns:container">
  <rootfiles><rootfile full-path="OEBPS/content.opf" media-type="application/oebps-package+xml"/></rootfiles>
</container>""")
            // The package's unique-identifier "uid" selects the dc:identifier asserted below. The
            // nav item's "nav" property becomes the "contents" link, and "cover-image" becomes the
            // "cover" link. The spine lists only c1, so the reading order holds one item.
            put("OEBPS/content.opf", """<?xml version="1.0" encoding="UTF-8"?>
<package xmlns="http://www.idpf.org/2007/opf" version="3.0" unique-identifier="uid">
  <metadata xmlns:dc="http://purl.org/dc/elements/1.1/">
    <dc:identifier id="uid">urn:uuid:1234</dc:identifier>
    <dc:title>A Test Book</dc:title>
    <dc:language>th</dc:language>
    <dc:creator>Anna Author</dc:creator>
  </metadata>
  <manifest>
    <item id="nav" href="nav.xhtml" media-type="application/xhtml+xml" properties="nav"/>
    <item id="c1" href="text/ch1.xhtml" media-type="application/xhtml+xml"/>
    <item id="cover" href="images/cover.png" media-type="image/png" properties="cover-image"/>
  </manifest>
  <spine><itemref idref="c1"/></spine>
</package>""")
            // One toc entry with one nested child. Its hrefs are relative to OEBPS/, which is why
            // the expected hrefs start with "/OEBPS/text/".
            put("OEBPS/nav.xhtml", """<?xml version="1.0" encoding="UTF-8"?>
<html xmlns="http://www.w3.org/1999/xhtml" xmlns:epub="http://www.idpf.org/2007/ops"><head><title>Nav</title></head>
<body><nav epub:type="toc"><ol><li><a href="text/ch1.xhtml">Chapter One</a><ol><li><a href="text/ch1.xhtml#s2">Part 2</a></li></ol></li></ol></nav></body></html>""")
            put("OEBPS/text/ch1.xhtml", """<html xmlns="http://www.w3.org/1999/xhtml"><head><title>1</title></head><body><p>Hello</p></body></html>""")
            // Not real image data: only the cover's href is checked.
            put("OEBPS/images/cover.png", "PNG")
        }
        return file
    }

    @Test
    fun parsesAndServes() {
        val container = ArchiveContainer(epub().path, "application/epub+zip")
        val containerXml = XmlDocument().apply { parse(container.readBytes("META-INF/container.xml").inputStream(), false) }
        // Each !! stops the test with a NullPointerException if container.xml lacks that element
        // or attribute.
        val opfPath = containerXml.getNodeByName("container")!!.getChildByName("rootfiles")!!
            .getChildByName("rootfile")!!.attributes["full-path"]!!
        val opf = XmlDocument().apply { parse(container.readBytes(opfPath).inputStream(), false) }
        val parser = EpubParser()
        // The 3.0 passed here matches the package's version attribute.
        val publication = parser.opfParser.parseOpf(opf, opfPath, 3.0)!!

        assertEquals("urn:uuid:1234", publication.metadata.identifier)
        assertEquals("A Test Book", publication.metadata.title)
        assertEquals(listOf("th"), publication.metadata.languages)
        assertEquals(listOf("/OEBPS/text/ch1.xhtml"), publication.readingOrder.map { it.href })
        assertEquals("/OEBPS/images/cover.png", publication.linkWithRel("cover")?.href)

        val nav = publication.linkWithRel("contents")!!
        val navDocument = EpubParser.xmlDocument(nav, container)!!
        // Set before nodeArray. The expected hrefs below are the nav's relative hrefs resolved
        // against its folder.
        parser.navigationParser.navigationDocumentPath = nav.href!!
        val toc = parser.navigationParser.nodeArray(navDocument, "toc")
        assertEquals("Chapter One", toc[0].title)
        assertEquals("/OEBPS/text/ch1.xhtml", toc[0].href)
        assertEquals("/OEBPS/text/ch1.xhtml#s2", toc[0].children[0].href)

        // Binding port 0 asks the system for a free port. The socket is closed right away, so the
        // Server can bind that port.
        val port = ServerSocket(0).use { it.localPort }
        val styles = File.createTempFile("UserProperties", ".json")
        styles.writeText("""["{name:\"--USER__fontSize\",value:\"120%\"}"]""")
        val server = Server(port)
        // The book is mounted at "/book.epub". Joining the root slash with that mount gives the
        // doubled slash in the chapter URL below.
        server.addEpub(publication, container, "/book.epub", styles.path)
        // Registered as a Script. The page is then expected to reference it as
        // /scripts/HTIbridge.js, and that path must be servable.
        server.loadCustomResource("console.log(1)".byteInputStream(), "HTIbridge.js", org.readium.r2.shared.Injectable.Script)
        server.start()
        try {
            assertTrue(server.isAlive)
            val connection = URL("http://127.0.0.1:$port//book.epub/OEBPS/text/ch1.xhtml").openConnection() as HttpURLConnection
            assertEquals(200, connection.responseCode)
            val page = connection.inputStream.readBytes().toString(Charsets.UTF_8)
            assertTrue(page, page.contains("<script type=\"text/javascript\" src=\"/scripts/HTIbridge.js\"></script>"))
            assertTrue(page, page.contains("style=\"--USER__fontSize: 120%;\""))
            assertTrue(page.contains("<p>Hello</p>"))
            // A path that is not in the archive must give 404.
            val missing = URL("http://127.0.0.1:$port/book.epub/nothing.xhtml").openConnection() as HttpURLConnection
            assertEquals(404, missing.responseCode)
            val script = URL("http://127.0.0.1:$port/scripts/HTIbridge.js").openConnection() as HttpURLConnection
            assertNotNull(script.inputStream.readBytes())
        } finally {
            server.stop()
        }
    }
}
