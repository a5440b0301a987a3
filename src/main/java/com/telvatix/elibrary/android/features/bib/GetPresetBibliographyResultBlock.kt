/*
 * Clears the view model's loading flag and stores the preset bibliography response in its list
 * field.
 */
package com.telvatix.elibrary.android.features.bib

import com.telvatix.elibrary.android.model.response.PresetResponseModel

class GetPresetBibliographyResultBlock(
    private val model: BibliographyViewModel,
    private val resp: PresetResponseModel
) {
    suspend fun run() {
        model._isLoading.value = false
        model._listPresetResponse.value = resp
    }
}
