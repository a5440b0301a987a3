/*
 * Handles a reading statistics response for the main activity, keeping the open sheet in the
 * activity's readingStatsSheet field so that each successful response either closes the sheet
 * already shown or opens a new one.
 */
package app.main

import android.os.Bundle
import app.reading3.ReadingStatsSheet
import app.ui.showToast
import com.telvatix.elibrary.android.features.main.MainActivity
import com.telvatix.elibrary.android.model.response.GetReadingStatResponseModel

/**
 * Toggles the reading statistics sheet on success, otherwise shows the response message.
 */
internal class ReadingStatsResultHandler(
    private val target: MainActivity,
) : (GetReadingStatResponseModel?) -> Unit {

    override fun invoke(result: GetReadingStatResponseModel?) {
        val isSuccess = result?.status == true
        if (isSuccess) {
            // The non-null assertion holds because isSuccess is only true when result is non-null.
            val data = result!!.data
            val existing = target.readingStatsSheet
            // A stored sheet that is no longer added counts as closed, so a fresh sheet replaces
            // it.
            if (existing != null && existing.isAdded) {
                try {
                    val sheet = target.readingStatsSheet
                    sheet?.dismiss()
                    target.readingStatsSheet = null
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
            } else {
                val sheet = ReadingStatsSheet().apply {
                    arguments = Bundle().apply {
                        putParcelable("statistic-data", data)
                    }
                }
                target.readingStatsSheet = sheet
                sheet.show(target.supportFragmentManager, "statistics")
            }
        } else {
            // A null result or a missing message shows nothing.
            result?.message?.let { target.showToast(it) }
        }
    }
}
