// Stand-in for the Readium toolkit (org.readium.r2.shared), which the Maven registry does not serve.
// Only the members the app calls; behaviour worked out from the app's callers.
package org.readium.r2.shared

import java.io.Serializable

/** A resource of a publication (reading order item, resource, TOC entry ...). */
class Link : Serializable {
    var href: String? = null
    var mediaType: String? = null
    var title: String? = null
    var rel: MutableList<String> = mutableListOf()
    var properties: Properties = Properties()
    var children: MutableList<Link> = mutableListOf()

    override fun toString(): String = "Link(href=$href, title=$title)"
}
