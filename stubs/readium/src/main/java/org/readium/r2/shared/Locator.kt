// Stand-in for the Readium toolkit (org.readium.r2.shared), which the Maven registry does not serve.
// Only the members the app calls; behaviour worked out from the app's callers.
package org.readium.r2.shared

import java.io.Serializable

/** A position in a publication: the resource and where in it. */
class Locator(
    val href: String?,
    val type: String?,
    val title: String?,
    val locations: Locations
) : Serializable

class Locations(var progression: Double? = null, var position: Long? = null) : Serializable
