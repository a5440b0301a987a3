/*
 * Sets the shared loading flag at the start of validation.
 */
package com.telvatix.elibrary.android.features.bib

internal suspend fun BibliographyViewModel.showValidateLoading() {
    _isLoading.value = true
}
