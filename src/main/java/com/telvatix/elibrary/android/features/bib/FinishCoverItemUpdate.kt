/*
 * Ends an item cover upload by clearing the loading flag, then publishing the response.
 */
package com.telvatix.elibrary.android.features.bib

import com.telvatix.elibrary.android.model.response.BibCoverUpdateResponseModel

internal suspend fun BibliographyViewModel.finishCoverItemUpdate(resp: BibCoverUpdateResponseModel) {
    _isLoading.value = false
    _getCoverUploadResponse.value = resp
}
