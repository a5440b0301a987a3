// Stand-in for the Readium toolkit (org.readium.r2.shared), which the Maven registry does not serve.
// Only the members the app calls; behaviour worked out from the app's callers.
package org.readium.r2.shared

import java.io.Serializable

/** How one resource is encrypted (from META-INF/encryption.xml). */
class Encryption : Serializable {
    /** DRM scheme, e.g. [org.readium.r2.shared.drm.Drm.Brand.lcp]'s scheme URI; null for font obfuscation. */
    var scheme: String? = null
    var algorithm: String? = null
    /** "deflate" or "none". */
    var compression: String? = null
    var originalLength: Int? = null
}
