package org.readium.r2.streamer.parser.epub

import app.xmltree.XmlDocument
import app.xmltree.XmlNode
import org.readium.r2.shared.Link
import org.readium.r2.streamer.parser.epub.OPFParser.Companion.allText
import org.readium.r2.streamer.parser.epub.OPFParser.Companion.attr
import org.readium.r2.streamer.parser.epub.OPFParser.Companion.children
import org.readium.r2.streamer.parser.epub.OPFParser.Companion.localName
import org.readium.r2.streamer.parser.normalize

/** Reads the lists of an EPUB 3 navigation document (<nav epub:type="...">). */
class NavigationDocumentParser {

    /** Path of the navigation document inside the publication; hrefs are resolved against it. */
    var navigationDocumentPath: String = ""

    /** The entries of the nav element whose epub:type is [navType], nested as in the document. */
    internal fun nodeArray(document: XmlDocument, navType: String): List<Link> {
        val nav = findNav(document.root, navType) ?: return emptyList()
        val list = children(nav, "ol").firstOrNull() ?: return emptyList()
        return parseList(list)
    }

    private fun findNav(node: XmlNode, navType: String): XmlNode? {
        if (localName(node.name) == "nav" &&
            attr(node, "type")?.split(" ")?.contains(navType) == true) return node
        for (child in node.children) {
            findNav(child, navType)?.let { return it }
        }
        return null
    }

    private fun parseList(ol: XmlNode): List<Link> =
        children(ol, "li").mapNotNull { li ->
            val label = li.children.firstOrNull { localName(it.name) == "a" || localName(it.name) == "span" }
                ?: return@mapNotNull null
            Link().apply {
                title = allText(label).trim()
                attr(label, "href")?.let { href = normalize(navigationDocumentPath, it) }
                children(li, "ol").firstOrNull()?.let { children.addAll(parseList(it)) }
            }
        }
}
