/*
 * Turns on the loading flag before CategoryBooksFetch's request.
 */
package app.books

internal class CategoryBooksLoadingOn(private val viewModel: AllBooksViewModel) {
    operator fun invoke(){ viewModel.tagLoading.value = true }
}
