package app.reading3

import android.view.View

/**
 * The close button of the reading-stats sheet: dismisses the sheet. kind 0 is the only use.
 */
class CloseClickListener(private val sheet: ReadingStatsSheet, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        sheet.dismiss()
    }
}
