/*
 * Turns a parsed package document into a Publication. parseOpf fills the metadata, builds one Link
 * per manifest item keyed by its id, moves the items that the spine lists into the reading order,
 * and leaves the rest as resources. The companion helpers are also used by NCXParser and
 * NavigationDocumentParser.
 */
package org.readium.r2.streamer.parser.epub

import app.xmltree.XmlDocument
import app.xmltree.XmlNode
import org.readium.r2.shared.Link
import org.readium.r2.shared.Publication
import org.readium.r2.streamer.parser.normalize

/**
 * Reads an EPUB package document (OPF): metadata, manifest and spine. Element and attribute names
 * are matched without their namespace prefix, so documents parsed with or without namespaces work.
 */
class OPFParser {

    /**
     * Returns null when the root is not a package element or when metadata or manifest is missing.
     * A missing spine gives an empty reading order, with every item as a resource. filePath is the
     * OPF's own path and is the base for item hrefs.
     */
    internal fun parseOpf(document: XmlDocument, filePath: String, epubVersion: Double): Publication? {
        val root = document.root
        if (localName(root.name) != "package") return null
        val publication = Publication()
        publication.version = epubVersion
        publication.type = Publication.Type.EPUB

        val metadataNode = child(root, "metadata") ?: return null
        val manifestNode = child(root, "manifest") ?: return null
        val spineNode = child(root, "spine")

        parseMetadata(publication, metadataNode, attr(root, "unique-identifier"))

        // EPUB 2 names its cover image in <meta name="cover" content="item id"/>.
        val coverId = children(metadataNode, "meta").firstOrNull { attr(it, "name") == "cover" }
            ?.let { attr(it, "content") }

        // The map keeps insertion order, so resources stay in manifest order. A duplicate id
        // overwrites the earlier item but keeps its position.
        val items = LinkedHashMap<String, Link>()
        for (item in children(manifestNode, "item")) {
            val id = attr(item, "id") ?: continue
            val link = Link()
            // For example, filePath "OEBPS/content.opf" with href "text/ch1.xhtml" gives
            // "/OEBPS/text/ch1.xhtml".
            link.href = normalize(filePath, attr(item, "href"))
            link.mediaType = attr(item, "media-type")
            val properties = attr(item, "properties")?.split(" ")?.filter { it.isNotEmpty() } ?: emptyList()
            link.properties.contains.addAll(properties)
            if ("nav" in properties) link.rel.add("contents")
            if ("cover-image" in properties || id == coverId) link.rel.add("cover")
            items[id] = link
        }

        if (spineNode != null) {
            attr(spineNode, "page-progression-direction")?.let {
                publication.metadata.pageProgressionDirection = it
            }
            for (itemRef in children(spineNode, "itemref")) {
                // Removing the item means an id listed twice in the spine is added only once. An
                // itemref with no idref or an unknown id is skipped.
                val link = items.remove(attr(itemRef, "idref") ?: continue) ?: continue
                publication.readingOrder.add(link)
            }
        }
        publication.resources.addAll(items.values)
        return publication
    }

    /**
     * Only the first title and description are kept, while every language, creator and publisher
     * is added. Of the meta elements, only the dcterms:modified and rendition:layout properties
     * are read.
     */
    private fun parseMetadata(publication: Publication, node: XmlNode, uniqueId: String?) {
        val metadata = publication.metadata
        // Prefers the identifier whose id equals uniqueId, otherwise the first one. When uniqueId
        // is null, the first identifier without an id attribute matches.
        val identifiers = children(node, "identifier")
        (identifiers.firstOrNull { attr(it, "id") == uniqueId } ?: identifiers.firstOrNull())
            ?.let { metadata.identifier = it.text.trim() }
        children(node, "title").firstOrNull()?.let { metadata.title = it.text.trim() }
        children(node, "language").forEach { metadata.languages.add(it.text.trim()) }
        children(node, "creator").forEach { metadata.authors.add(it.text.trim()) }
        children(node, "publisher").forEach { metadata.publishers.add(it.text.trim()) }
        children(node, "description").firstOrNull()?.let { metadata.description = it.text.trim() }
        for (meta in children(node, "meta")) {
            when (attr(meta, "property")) {
                "dcterms:modified" -> metadata.modified = meta.text.trim()
                "rendition:layout" -> metadata.renditionLayout = meta.text.trim()
            }
        }
    }

    companion object {
        /**
         * Drops everything up to the first ':', so "dc:title" gives "title"; a name with no ':' is
         * returned whole.
         */
        internal fun localName(name: String): String = name.substringAfter(':')

        internal fun children(node: XmlNode, name: String): List<XmlNode> =
            node.children.filter { localName(it.name).equals(name, ignoreCase = true) }

        internal fun child(node: XmlNode, name: String): XmlNode? = children(node, name).firstOrNull()

        /**
         * An exact attribute name wins; otherwise the first attribute with that local name is
         * used, so "type" finds "epub:type".
         */
        internal fun attr(node: XmlNode, name: String): String? =
            node.attributes[name] ?: node.attributes.entries.firstOrNull { localName(it.key) == name }?.value

        /** The node's text together with the text of all its descendants. */
        internal fun allText(node: XmlNode): String =
            node.text + node.children.joinToString("") { allText(it) }
    }
}
