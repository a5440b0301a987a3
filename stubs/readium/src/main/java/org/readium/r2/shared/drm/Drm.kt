// Stand-in for the Readium toolkit (org.readium.r2.shared.drm), which the Maven registry does not serve.
// Only the members the app calls; behaviour worked out from the app's callers.
package org.readium.r2.shared.drm

import java.io.Serializable

/** A publication's DRM, set on its container when META-INF/license.lcpl is present. */
class Drm(val brand: Brand = Brand.lcp) : Serializable {
    enum class Brand(val scheme: String) { lcp("http://readium.org/2014/01/lcp") }

    /** What the app keeps to decrypt resources (the content key holder). */
    var license: Any? = null
}
