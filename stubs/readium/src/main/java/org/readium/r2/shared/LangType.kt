// Stand-in for the Readium toolkit (org.readium.r2.shared), which the Maven registry does not serve.
// Only the members the app calls; behaviour worked out from the app's callers.
package org.readium.r2.shared

/** Script family of a publication's language: Chinese/Japanese/Korean, Arabic/Farsi/Hebrew, other. */
enum class LangType { cjk, afh, other }
