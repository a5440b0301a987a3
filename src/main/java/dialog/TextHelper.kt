package dialog

/** Joins text that arrives in pieces (e.g. an XML element's text events). */
object TextHelper {
    @JvmStatic
    fun append(text: String, more: String?): String = if (more == null) text else text + more
}
