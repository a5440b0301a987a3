/*
 * Ends a node deletion by clearing the loading flag and publishing its response.
 */
package com.telvatix.elibrary.android.features.bib

import com.telvatix.elibrary.android.model.response.DeleteNodeResponseModel

internal fun BibliographyViewModel.deleteNodeBibDatabaseDone(
    resp: DeleteNodeResponseModel
) {
    _isLoading.value = false

    _deleteNodeResponse.value = resp
}
