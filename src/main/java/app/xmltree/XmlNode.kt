package app.xmltree

internal class XmlNode(val name: String) {

    val attributes = LinkedHashMap<String, String>()
    val children = ArrayList<XmlNode>()
    var text : String = ""

    /**
     * Returns an empty list, not null, when no child matches.
     */
    fun getChildrenByName(childName: String): ArrayList<XmlNode>? {
        try {

            val ls = ArrayList<XmlNode>()
            for (node in children) {

                if (node.name.equals(childName, ignoreCase = true))
                    ls.add(node)
            }
            return ls
        } catch (e: Exception) {
            return null
        }
    }

    /**
     * Returns the first child whose name matches, or null when none does because the exception
     * thrown by first is caught.
     */
    fun getChildByName(childName: String): XmlNode? {
        try {
            return children.first {
                it.name.equals(
                    childName,
                    ignoreCase = true
                )
            }
        } catch (e: Exception) {
            return null
        }
    }
}
