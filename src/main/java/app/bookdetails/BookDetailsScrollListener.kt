/*
 * Asks the fragment for another bibliography request while the grid nears, or sits at, the end of
 * its content.
 */
package app.bookdetails

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

class BookDetailsScrollListener(
    private val recyclerView: RecyclerView,
    private val fragment: BibliographyBottomSheet
) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)

        val layoutManager = this.recyclerView.layoutManager as GridLayoutManager
        // Counts the view model's relatedContents, which must already hold a list, rather than the
        // adapter's items.
        val itemCount = fragment.bookDetailsVm.relatedContents.value!!.size

        // Request more once the scroll gets within 30 items of the end
        if (layoutManager.findLastVisibleItemPosition() >= itemCount - 30) {
            // With 100 related items, this is reached once the last visible position is 70 or
            // more. The request is made with errorMessage's value and is skipped when it is null.
            val bibliography = fragment.bookDetailsVm.errorMessage.value

            if (bibliography != null) {
                BibliographyBottomSheet.requestBibliographyLicense(fragment, bibliography)
            }
        }
    }
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)

        // False once the list cannot move further down, which includes content that fits on
        // screen.
        if (!this.recyclerView.canScrollVertically(1)) {
            val bibliography = fragment.bookDetailsVm.errorMessage.value

            if (bibliography != null) {
                BibliographyBottomSheet.requestBibliographyLicense(fragment, bibliography)
            }
        }

    }
}
