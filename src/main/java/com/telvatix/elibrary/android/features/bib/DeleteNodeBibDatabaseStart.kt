/*
 * Raises the loading flag when a node deletion begins.
 */
package com.telvatix.elibrary.android.features.bib

internal fun BibliographyViewModel.deleteNodeBibDatabaseStart() {
    _isLoading.value = true
}
