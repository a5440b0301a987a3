/*
 * Clears the loading flag, then stores the given validation response in its field.
 */
package com.telvatix.elibrary.android.features.bib

import com.telvatix.elibrary.android.model.response.ValidateBibResponseModel

internal suspend fun BibliographyViewModel.finishValidateBibData(resp: ValidateBibResponseModel) {
    _isLoading.value = false
    _vilidateBibResponse.value = resp
}
