/*
 * Sets the view model's shared loading flag to true.
 */
package com.telvatix.elibrary.android.features.bib

internal suspend fun BibliographyViewModel.checkBibliographyStatusLoading()
{
    _isLoading.value = true
}
