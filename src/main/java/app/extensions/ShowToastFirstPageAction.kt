/*
 * Shows a short "first page" toast. If a toast is already cached on the activity, it shows that
 * one again instead of creating a new one.
 */
package app.extensions

import android.widget.Toast
import com.melnetec.ebookreader.R
import com.melnetec.ebookreader.epub.EpubActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ShowToastFirstPageAction(private val activity: EpubActivity) {

    suspend operator fun invoke() {
        try {
            activity.firstPageToast?.let {
                it.show()
            } ?: run {
                // When nothing is cached, it creates, stores and shows a new toast. A background
                // coroutine clears the field after 3 s, so calls within that window reuse this
                // toast and later calls build a fresh one.
                activity.firstPageToast = Toast.makeText(activity, activity.getString(R.string.p_first), Toast.LENGTH_SHORT)
                activity.firstPageToast?.show()
                CoroutineScope(Dispatchers.Default).launch {
                    delay(3000)
                    // Switches back to Main before clearing the activity field.
                    withContext(Dispatchers.Main) {
                        activity.firstPageToast = null
                    }
                }
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }
}
