/*
 * Opens the sheet's first image URI through the content resolver, doing the blocking open on the
 * IO dispatcher; an empty imageUris throws.
 */
package com.telvatix.elibrary.android.features.bib

import java.io.InputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun DocumentBottomSheet.openFirstImageInputStream(): InputStream? {
    return withContext(Dispatchers.IO) {
        requireContext().contentResolver.openInputStream(imageUris[0])
    }
}
