// Stand-in for the Readium toolkit (org.readium.r2.shared), which the Maven registry does not serve.
// Only the members the app calls; behaviour worked out from the app's callers.
package org.readium.r2.shared

import java.io.Serializable

/** A parsed publication: its metadata, reading order, resources and navigation lists. */
class Publication : Serializable {

    enum class Type { EPUB, CBZ, FXL, WEBPUB, AUDIO }

    var type: Type = Type.EPUB
    var version: Double = 0.0
    var metadata: Metadata = Metadata()

    val links: MutableList<Link> = mutableListOf()
    val readingOrder: MutableList<Link> = mutableListOf()
    val resources: MutableList<Link> = mutableListOf()
    val tableOfContents: MutableList<Link> = mutableListOf()
    val landmarks: MutableList<Link> = mutableListOf()
    val listOfAudioClips: MutableList<Link> = mutableListOf()
    val listOfIllustrations: MutableList<Link> = mutableListOf()
    val listOfTables: MutableList<Link> = mutableListOf()
    val listOfVideos: MutableList<Link> = mutableListOf()
    val pageList: MutableList<Link> = mutableListOf()

    /** Layout name (a [ContentLayoutStyle] name) chosen from the languages and page progression. */
    var direction: String? = null

    /** ReadiumCSS flags for the chosen layout. */
    var styles: MutableMap<ReadiumCSSName, Boolean> = mutableMapOf()

    /** Settings the reader UI forces on or off. */
    var userSettingsUIPreset: MutableMap<ReadiumCSSName, Boolean> = mutableMapOf()

    /** First link in links, reading order or resources with the relation [rel]. */
    fun linkWithRel(rel: String): Link? =
        (links.asSequence() + readingOrder.asSequence() + resources.asSequence())
            .firstOrNull { it.rel.contains(rel) }

    /** First link in reading order, resources or links whose href equals [href], a leading '/' ignored. */
    fun linkWithHref(href: String): Link? {
        val wanted = href.removePrefix("/")
        return (readingOrder.asSequence() + resources.asSequence() + links.asSequence())
            .firstOrNull { it.href?.removePrefix("/") == wanted }
    }

    /** First link in reading order or resources that matches [predicate]. */
    fun findLink(predicate: (Link) -> Boolean): Link? =
        (readingOrder.asSequence() + resources.asSequence()).firstOrNull(predicate)
}
