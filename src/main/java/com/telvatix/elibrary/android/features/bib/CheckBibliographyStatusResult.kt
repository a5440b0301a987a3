/*
 * Clears the shared loading flag and publishes the given status response to its observable holder.
 */
package com.telvatix.elibrary.android.features.bib

import com.telvatix.elibrary.android.model.response.BibStatusResponseModel

internal suspend fun BibliographyViewModel.checkBibliographyStatusResult(resp: BibStatusResponseModel)
{
    _isLoading.value = false
    _checkBibStatusResponse.value = resp
}
