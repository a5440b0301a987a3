/*
 * Raises the view model's loading flag before a call-number request.
 */
package com.telvatix.elibrary.android.features.bib

class GenerateCallNumberLoadingBlock(
    private val model: BibliographyViewModel
) {
    suspend fun run() {
        model._isLoading.value = true
    }
}
