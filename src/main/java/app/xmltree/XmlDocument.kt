/*
 * Builds an in-memory tree of XmlNode objects from an XML byte stream using an XmlPullParser.
 * During parse, nodes acts as a stack of open elements. Each start tag becomes a child of the
 * current top and is then pushed, and each end tag pops unless only the root is left. After a
 * complete parse the list holds just the root, which is what root and getNodeByName read.
 */
package app.xmltree

import dialog.TextHelper
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import org.xmlpull.v1.XmlPullParserFactory
import java.io.ByteArrayInputStream
import java.io.IOException

internal class XmlDocument {
    var nodes = ArrayList<XmlNode>()

    /**
     * Searches only the nodes list, which after parse holds the root alone, so deeper elements are
     * not found. Matching is case-sensitive, unlike the lookups in XmlNode. When nothing matches,
     * first throws and the method returns null.
     */
    fun getNodeByName(name: String?): XmlNode? {
        try {
            return nodes.first { it.name.equals(name) }
        } catch (e: Exception) {
        }
        return null
    }

    /**
     * Throws when parse has not run.
     */
    @get:Throws(Exception::class)
    val root: XmlNode
        get() {
            val ls: XmlNode? = nodes.firstOrNull()
            return ls ?: throw Exception("No root in xml document")
        }

    @Throws(IOException::class, XmlPullParserException::class)
    fun parse(stream: ByteArrayInputStream, namespaceAware: Boolean) {
        // Clearing first lets the same instance parse again.
        nodes = ArrayList()
        val factory = XmlPullParserFactory.newInstance()
        factory.isNamespaceAware = namespaceAware
        val parser = factory.newPullParser()
        parser.setInput(stream, null)
        // nextTag skips whitespace up to the first tag and throws if other content comes first.
        parser.nextTag()
        while (parser.eventType != XmlPullParser.END_DOCUMENT) {
            when (parser.eventType) {
                XmlPullParser.START_TAG -> {
                    val node = XmlNode(parser.name)
                    val attr = parser.attributeCount
                    for (i in 0 until attr) {
                        val name = parser.getAttributeName(i)
                        val value = parser.getAttributeValue(i)
                        node.attributes[name] = value
                    }
                    // The last open node is the parent. The first start tag has no parent and
                    // becomes the root.
                    if (nodes.isNotEmpty()) {
                        val e = nodes.last()
                        e.children.add(node)
                    }
                    nodes.add(node)
                }
                XmlPullParser.END_TAG -> {
                    // the root stays in the list so it can be returned afterwards
                    if (nodes.size > 1) nodes.remove(nodes.last())
                }
                XmlPullParser.TEXT, XmlPullParser.CDSECT, XmlPullParser.ENTITY_REF -> {
                    // Text goes to the innermost open element. In <a>x<b/>y</a>, both x and y are
                    // appended to a's text.
                    val node = nodes.last()
                    node.text = TextHelper.append(node.text, parser.text)
                }
            }
            // nextToken reports more event types than next; only start, end, text, CDATA and
            // entity references are handled.
            parser.nextToken()
        }
        stream.close()
    }
}
