/*
 * Declares reader hooks that take an enabled flag plus a body, and a ReaderSettings getter.
 */
package reader.controls

import app.epub.ReaderSettings

interface ReaderActions {

    fun runIfEnabled(enabled: Boolean, body: () -> Unit): Boolean

    fun getSettings(): ReaderSettings

    fun runWithFlag(enabled: Boolean, body: () -> Unit): Boolean
}
