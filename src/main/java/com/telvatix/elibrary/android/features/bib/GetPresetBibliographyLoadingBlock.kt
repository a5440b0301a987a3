/*
 * Raises the view model's loading flag before a preset bibliography request.
 */
package com.telvatix.elibrary.android.features.bib

class GetPresetBibliographyLoadingBlock(
    private val model: BibliographyViewModel
) {
    suspend fun run() {
        model._isLoading.value = true
    }
}
