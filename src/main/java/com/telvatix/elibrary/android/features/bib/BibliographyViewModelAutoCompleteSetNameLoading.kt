/*
 * Raises the shared loading flag that autoCompleteSetNameDone later clears.
 */
package com.telvatix.elibrary.android.features.bib

internal fun BibliographyViewModel.autoCompleteSetNameLoading() {
    _isLoading.value = true
}
