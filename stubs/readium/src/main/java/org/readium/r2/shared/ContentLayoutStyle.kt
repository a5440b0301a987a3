// Stand-in for the Readium toolkit (org.readium.r2.shared), which the Maven registry does not serve.
// Only the members the app calls; behaviour worked out from the app's callers.
package org.readium.r2.shared

/** Reading layout: left-to-right, right-to-left, CJK vertical, CJK horizontal. */
enum class ContentLayoutStyle { ltr, rtl, cjkv, cjkh }
