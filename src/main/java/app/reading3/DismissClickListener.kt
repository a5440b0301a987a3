package app.reading3

import android.view.View

/**
 * The title of the reading-goal sheet: dismisses the sheet without choosing a preset.
 */
class DismissClickListener(private val dialog: ReadingGoalPopupDialog) : View.OnClickListener {
    override fun onClick(view: View?) {
        dialog.dismiss()
    }
}
