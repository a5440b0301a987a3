/*
 * Clears the view model's loading flag and stores the preset branch bibliography response in its
 * list field.
 */
package com.telvatix.elibrary.android.features.bib

import com.telvatix.elibrary.android.model.response.PresetBranchResponseModel

class GetPresetBranchBibliographyResultBlock(
    private val model: BibliographyViewModel,
    private val resp: PresetBranchResponseModel
) {
    suspend fun run() {
        model._isLoading.value = false
        model._listPresetBranchResponse.value = resp
    }
}
