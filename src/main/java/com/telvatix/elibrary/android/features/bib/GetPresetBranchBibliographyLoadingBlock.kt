/*
 * Raises the view model's loading flag before a preset branch bibliography request.
 */
package com.telvatix.elibrary.android.features.bib

class GetPresetBranchBibliographyLoadingBlock(
    private val model: BibliographyViewModel
) {
    suspend fun run() {
        model._isLoading.value = true
    }
}
