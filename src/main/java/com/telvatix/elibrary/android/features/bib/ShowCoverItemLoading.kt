/*
 * Sets the shared loading flag when an item cover upload begins.
 */
package com.telvatix.elibrary.android.features.bib

internal suspend fun BibliographyViewModel.showCoverItemLoading() {
    _isLoading.value = true
}
