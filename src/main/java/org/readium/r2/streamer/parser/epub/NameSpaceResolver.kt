/*
 * Gives XPath a fixed table of five prefixes (xhtml, epub, opf, dc, ncx) and looks it up in both
 * directions.
 */
package org.readium.r2.streamer.parser.epub

import javax.xml.XMLConstants
import javax.xml.namespace.NamespaceContext

/** Maps the prefixes used in XPath queries on EPUB navigation documents to their namespaces. */
class NameSpaceResolver : NamespaceContext {

    private val namespaces = mapOf(
        "xhtml" to "http://www.w3.org/1999/xhtml",
        "epub" to "http://www.idpf.org/2007/ops",
        "opf" to "http://www.idpf.org/2007/opf",
        "dc" to "http://purl.org/dc/elements/1.1/",
        "ncx" to "http://www.daisy.org/z3986/2005/ncx/"
    )

    /**
     * An unknown or null prefix maps to the empty no-namespace URI instead of failing.
     */
    override fun getNamespaceURI(prefix: String?): String =
        namespaces[prefix] ?: XMLConstants.NULL_NS_URI

    /**
     * Returns the first prefix bound to the URI, or null when none is.
     */
    override fun getPrefix(namespaceURI: String?): String? =
        namespaces.entries.firstOrNull { it.value == namespaceURI }?.key

    override fun getPrefixes(namespaceURI: String?): MutableIterator<String> =
        namespaces.filterValues { it == namespaceURI }.keys.toMutableList().iterator()
}
