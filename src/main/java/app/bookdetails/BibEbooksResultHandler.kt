/*
 * Handles the bibliography ebook response. On success it refills the fragment's shared items list
 * with the mapped ebooks, then rebuilds the grid's adapter, layout manager and paging scroll
 * listener. On failure it shows the response message.
 */
package app.bookdetails

import androidx.recyclerview.widget.GridLayoutManager
import app.ui.showMessage
import com.telvatix.elibrary.android.R
import com.telvatix.elibrary.android.model.response.BibResponseModel
import com.telvatix.utilities.android.models.ResponseModel

class BibEbooksResultHandler(
    private val fragment: BibliographyBottomSheet
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        // Unchecked cast: value must be null or a ResponseModel, and a null value takes the else
        // branch.
        val response = value as ResponseModel<BibResponseModel>?

        if (response?.status == true) {
            // A successful response with no data or no ebooks changes nothing and shows no
            // message.
            response.data?.ebooks?.let { ebooks ->
                fragment.items.also { items ->
                    items.clear()
                    items.addAll(ebooks.map { it?.mapToContentModel() })
                    val columns = fragment.resources.getInteger(R.integer.columns)

                    fragment.bibItemsAdapter = BibItemsAdapter(items, fragment)

                    fragment.binding!!.recyclerView.apply {
                        adapter = fragment.bibItemsAdapter

                        layoutManager = GridLayoutManager(fragment.requireContext(), columns)
                        addOnScrollListener(BookDetailsScrollListener(this, fragment))
                    }
                }
            }
        } else {
            fragment.showMessage(response?.message.toString())
        }
    }
}
