/*
 * Opens a read stream for any given URI through the content resolver on the IO dispatcher; the
 * result may be null and the caller must close it.
 */
package com.telvatix.elibrary.android.features.bib

import android.net.Uri
import java.io.InputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun DocumentBottomSheet.openUriInputStream(uri: Uri): InputStream? {
    return withContext(Dispatchers.IO) {
        requireContext().contentResolver.openInputStream(uri)
    }
}
