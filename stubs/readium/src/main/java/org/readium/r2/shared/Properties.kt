// Stand-in for the Readium toolkit (org.readium.r2.shared), which the Maven registry does not serve.
// Only the members the app calls; behaviour worked out from the app's callers.
package org.readium.r2.shared

import java.io.Serializable

class Properties : Serializable {
    /** Manifest item properties, e.g. "nav", "cover-image", "scripted". */
    var contains: MutableList<String> = mutableListOf()
    var layout: String? = null
    var encryption: Encryption? = null
}
