/*
 * Raises the loading flag that the author and keyword lookups also use.
 */
package com.telvatix.elibrary.android.features.bib

internal fun BibliographyViewModel.showAutoCompletePublisherLoading() {
    _isLoading.value = true
}
