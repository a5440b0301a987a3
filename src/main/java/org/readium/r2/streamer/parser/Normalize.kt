package org.readium.r2.streamer.parser

/**
 * Resolves [href] against the file [base] (both paths inside the publication) and returns an
 * absolute path starting with '/', with "." and ".." segments resolved. An href that already starts
 * with '/' is only cleaned.
 */
fun normalize(base: String?, href: String?): String {
    if (href.isNullOrEmpty()) return ""
    val segments = ArrayList<String>()
    if (!href.startsWith("/") && base != null) {
        segments.addAll(base.split("/").dropLast(1))
    }
    for (part in href.split("/")) {
        when (part) {
            "", "." -> {}
            ".." -> if (segments.isNotEmpty()) segments.removeAt(segments.size - 1)
            else -> segments.add(part)
        }
    }
    return "/" + segments.filter { it.isNotEmpty() }.joinToString("/")
}
