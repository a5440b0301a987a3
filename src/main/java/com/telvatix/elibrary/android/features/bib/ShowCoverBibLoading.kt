/*
 * Sets the shared loading flag when a bibliography cover upload begins.
 */
package com.telvatix.elibrary.android.features.bib

internal suspend fun BibliographyViewModel.showCoverBibLoading() {
    _isLoading.value = true
}
