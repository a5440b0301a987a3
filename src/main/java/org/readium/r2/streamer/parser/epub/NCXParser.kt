package org.readium.r2.streamer.parser.epub

import app.xmltree.XmlNode
import org.readium.r2.shared.Link
import org.readium.r2.streamer.parser.epub.OPFParser.Companion.allText
import org.readium.r2.streamer.parser.epub.OPFParser.Companion.attr
import org.readium.r2.streamer.parser.epub.OPFParser.Companion.child
import org.readium.r2.streamer.parser.epub.OPFParser.Companion.children
import org.readium.r2.streamer.parser.normalize

/** Reads the navMap and pageList of an EPUB 2 NCX document. */
class NCXParser {

    /** Path of the NCX document inside the publication; hrefs are resolved against it. */
    var ncxDocumentPath: String = ""

    /** Links for the children of [element] named [type] (navPoint or pageTarget), nested. */
    internal fun nodeArray(element: XmlNode?, type: String): List<Link> {
        if (element == null) return emptyList()
        return children(element, type).map { point ->
            Link().apply {
                title = child(point, "navLabel")?.let { allText(it).trim() }
                child(point, "content")?.let { content -> attr(content, "src")?.let { href = normalize(ncxDocumentPath, it) } }
                children.addAll(nodeArray(point, type))
            }
        }
    }
}
