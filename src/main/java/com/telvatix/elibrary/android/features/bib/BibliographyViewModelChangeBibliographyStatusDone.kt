/*
 * Ends a status change by clearing the shared loading flag, then storing the returned status
 * response.
 */
package com.telvatix.elibrary.android.features.bib

import com.telvatix.elibrary.android.model.response.BibStatusResponseModel

internal fun BibliographyViewModel.changeBibliographyStatusDone(response: BibStatusResponseModel) {
    _isLoading.value = false
    _changeBibStatusResponse.value = response
}
