// Stand-in for the Readium toolkit (org.readium.r2.shared), which the Maven registry does not serve.
// Only the members the app calls; behaviour worked out from the app's callers.
package org.readium.r2.shared

import java.io.Serializable

class Metadata : Serializable {
    var identifier: String = ""
    var title: String = ""
    var languages: MutableList<String> = mutableListOf()
    var authors: MutableList<String> = mutableListOf()
    var publishers: MutableList<String> = mutableListOf()
    var description: String? = null
    var modified: String? = null
    /** "ltr", "rtl" or "default", from the spine's page-progression-direction. */
    var pageProgressionDirection: String = "default"
    /** EPUB rendition:layout, "reflowable" or "pre-paginated". */
    var renditionLayout: String = "reflowable"
}
