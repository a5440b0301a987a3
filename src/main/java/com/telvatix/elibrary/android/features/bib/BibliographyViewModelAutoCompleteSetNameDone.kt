/*
 * Ends a set-name lookup by clearing the shared loading flag, then storing the suggestion
 * response.
 */
package com.telvatix.elibrary.android.features.bib

import com.telvatix.elibrary.android.model.response.AutoCompleteListStringResponseModel

internal fun BibliographyViewModel.autoCompleteSetNameDone(
    response: AutoCompleteListStringResponseModel
) {
    _isLoading.value = false
    _autoCompleteSetNameResponse.value = response
}
