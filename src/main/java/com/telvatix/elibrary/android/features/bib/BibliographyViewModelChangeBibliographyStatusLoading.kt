/*
 * Marks a bibliography status change as in progress by raising the shared loading flag.
 */
package com.telvatix.elibrary.android.features.bib

internal fun BibliographyViewModel.changeBibliographyStatusLoading() {
    _isLoading.value = true
}
