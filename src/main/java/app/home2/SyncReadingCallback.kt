package app.home2

import app.license2.License
import app.ui.showMessage
import com.melnetec.ebookreader.database.ReadingPositionDatabase
import com.telvatix.elibrary.android.model.response.SyncReadingResponseModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Gets the reading position the server keeps for a license just before its file opens. A position
 * that came back is stored for the reader, in the EPUB or PDF form that fileType names, and then
 * the file opens; without one the file opens at the position kept on the device. A license the
 * server no longer knows (error "905") does not open.
 */
class SyncReadingCallback(
    private val fragment: HomeFragment,
    private val fileType: String,
    private val license: License,
    private val onOpen: () -> Unit
) : (SyncReadingResponseModel) -> Unit {
    override fun invoke(result: SyncReadingResponseModel) {
        if (result.errorCode == "905") {
            if (fragment.isAdded) fragment.showMessage(result.message ?: "")
            return
        }
        if (result.status == true && result.data?.locator != null && fragment.isAdded) {
            val record = if (fileType == "pdf") result.toPdfData(license.licenseId) else result.toEpubData(license.licenseId)
            val store = ReadingPositionDatabase.getInstance(fragment.requireContext()).readingDao()
            CoroutineScope(Dispatchers.IO).launch {
                store.insert(record)
                withContext(Dispatchers.Main) { onOpen() }
            }
            return
        }
        onOpen()
    }
}
