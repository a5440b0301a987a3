// Stand-in for the Readium toolkit (org.readium.r2.navigator), which the Maven registry does not serve.
// Only the members the app calls; behaviour worked out from the app's callers.
package org.readium.r2.navigator

/** What the reader's pages report to the activity that shows them. */
interface IR2Activity {
    /** A page finished loading. */
    fun onPageLoaded()

    /** The page shown inside the current resource changed ([page] of [pageCount], from 1). */
    fun onPageChanged(page: Int, pageCount: Int, url: String)

    /** The position in the current resource changed (0 to 1). */
    fun progressionDidChange(value: Double)

    /** A tap in the middle of the page. */
    fun toggleActionBar()

    fun highlightActivated(id: String)

    fun highlightAnnotationMarkActivated(id: String)
}
