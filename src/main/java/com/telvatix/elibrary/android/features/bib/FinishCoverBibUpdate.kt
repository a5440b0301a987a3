/*
 * Ends a bibliography cover upload by clearing the loading flag, then publishing the result.
 */
package com.telvatix.elibrary.android.features.bib

import com.telvatix.elibrary.android.model.response.BibCoverUpdateResponseModel

internal suspend fun BibliographyViewModel.finishCoverBibUpdate(resp: BibCoverUpdateResponseModel) {
    _isLoading.value = false
    _getCoveBibUploadResponse.value = resp
}
