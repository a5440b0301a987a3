/*
 * Completes a publisher lookup by clearing the shared loading flag and publishing the given
 * response.
 */
package com.telvatix.elibrary.android.features.bib

import com.telvatix.elibrary.android.model.response.AutoCompleteListPublisherResponseModel

internal fun BibliographyViewModel.setAutoCompletePublisherResult(
    resp: AutoCompleteListPublisherResponseModel
) {
    _isLoading.value = false
    _autoCompletePublisherResponse.value = resp
}
