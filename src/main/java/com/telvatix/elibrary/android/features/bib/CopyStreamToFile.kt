/*
 * Copies a whole stream into a file, overwriting it, then closes both.
 */
package com.telvatix.elibrary.android.features.bib

import java.io.File
import java.io.InputStream

suspend fun copyStreamToFile(stream: InputStream, file: File) =
    stream.use { input ->
        file.outputStream().use { output ->
            input.copyTo(output)
        }
    }
