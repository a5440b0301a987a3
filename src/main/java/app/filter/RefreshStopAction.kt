/*
 * Ignores its list argument and stops the fragment's pull-to-refresh spinner.
 */
package app.filter

class RefreshStopAction(
    private val fragment: KioskCategoryFragment
) : (List<*>?) -> Unit {
    override fun invoke(p1: List<*>?) {
        fragment.binding!!.swipeRefresh.isRefreshing = false
    }
}
