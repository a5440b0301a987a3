/*
 * Turns on the loading flag before PublisherBooksFetch's request.
 */
package app.books

internal class PublisherLoadingOn(
    private val viewModel: AllBooksViewModel){
    operator fun invoke(){ viewModel.tagLoading.value = true }
}
