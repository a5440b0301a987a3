/*
 * Clears the loading flag and stores the call-number response in the view model.
 * GenerateCallNumberBlock runs this on the main thread.
 */
package com.telvatix.elibrary.android.features.bib

import com.telvatix.elibrary.android.model.response.GenerateCallNumberResponseModel

class GenerateCallNumberResultBlock(
    private val model: BibliographyViewModel,
    private val resp: GenerateCallNumberResponseModel
) {
    suspend fun run() {
        model._isLoading.value = false
        model._callNumberResponse.value = resp
    }
}
