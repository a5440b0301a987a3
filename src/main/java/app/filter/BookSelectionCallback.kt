/*
 * Stores the received page, possibly null, in the statistics fragment's clientPage before
 * reselecting the captured item and refreshing all.
 */
package app.filter

import app.library.ClientPageData

class BookSelectionCallback(
    private val viewModel: StatisticsFragment,
    private val selectedItem: StatisticsFragment.Item,

    ) : (ClientPageData.Page?) -> Unit {

    override fun invoke(p1: ClientPageData.Page?) {
        viewModel.run {
            clientPage = p1

            selectItem(selectedItem)
            refreshAll()
        }
    }
}
