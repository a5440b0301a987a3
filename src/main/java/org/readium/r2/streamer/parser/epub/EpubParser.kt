package org.readium.r2.streamer.parser.epub

import app.xmltree.XmlDocument
import org.readium.r2.shared.Link
import org.readium.r2.streamer.container.Container

/** Holds the parsers for the parts of an EPUB: package document, navigation document and NCX. */
class EpubParser {

    val opfParser = OPFParser()
    val navigationParser = NavigationDocumentParser()
    val ncxParser = NCXParser()

    companion object {
        /** Reads and parses (namespace-aware) the XML file [link] points at inside [container]. */
        internal fun xmlDocument(link: Link, container: Container): XmlDocument? {
            val href = link.href ?: return null
            val data = container.readBytes(href.removePrefix("/"))
            return XmlDocument().apply { parse(data.inputStream(), true) }
        }
    }
}
