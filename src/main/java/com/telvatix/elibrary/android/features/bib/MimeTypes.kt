package com.telvatix.elibrary.android.features.bib

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.webkit.MimeTypeMap

/**
 * MIME type of the image at uri: asked of the content resolver for content URIs, taken from the
 * file extension otherwise. Null when neither knows it.
 */
fun getMimeType(uri: Uri, context: Context): String? {
    return if (uri.scheme == ContentResolver.SCHEME_CONTENT) {
        context.contentResolver.getType(uri)
    } else {
        MimeTypeMap.getSingleton().getMimeTypeFromExtension(
            MimeTypeMap.getFileExtensionFromUrl(uri.toString()).lowercase()
        )
    }
}
