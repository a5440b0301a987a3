// Stand-in for the Readium toolkit (org.readium.r2.shared), which the Maven registry does not serve.
// Only the members the app calls; behaviour worked out from the app's callers.
package org.readium.r2.shared

/** Kinds of resource the publication server injects; [rawValue] is the URL folder they are served from. */
enum class Injectable(val rawValue: String) {
    Script("scripts"),
    Font("fonts"),
    Style("styles")
}
