package app.books

import com.telvatix.elibrary.android.model.response.BibResponseModel
import com.telvatix.utilities.android.models.ResponseModel

internal class PublisherBooksUpdate(
            private val viewModel: AllBooksViewModel,
            private val savedResult: ResponseModel<BibResponseModel>){

    operator fun invoke(){
        // append the mapped books to the contents
        savedResult.data?.let { dt ->
            dt.ebooks?.let {
                // Null entries, and entries that map to null, are skipped.
                val bibs = it.map { book -> book?.mapToContentModel() }.filterNotNull()
                // Appends, so pages accumulate; with no list in contents the books are dropped.
                viewModel.contents.value?.addAll(bibs)
            }
        }

        // save last evaluated key
        viewModel.lastKey.value = savedResult.data?.lastEvaluatedKey
        // turn tag loading off
        viewModel.tagLoading.value = false
        // publish the result
        viewModel.allBibsResult.value = savedResult
    }
}
