/*
 * Sets up the text-to-speech bottom sheet once its dialog appears. It takes the sheet view, gives
 * its behavior to the fragment, expands it with a peek height equal to the screen height, and
 * clears its background. It then restores the progress bar from a saved bundle value, or from the
 * fragment's progress field.
 */
package app.speech

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

class BottomSheetShowListener(
    private val fragment: TtsDialogFragment,
    private val args: Bundle?
) : DialogInterface.OnShowListener {
    override fun onShow(dialog: DialogInterface?) {
        val bottomSheetDialog = dialog as? BottomSheetDialog
        bottomSheetDialog?.let { sheetDialog ->
            val bottomSheetView = sheetDialog.findViewById<FrameLayout>(
                com.google.android.material.R.id.design_bottom_sheet) as View
            fragment.behavior = BottomSheetBehavior.from(bottomSheetView)
            fragment.behavior?.peekHeight = fragment.resources.displayMetrics.heightPixels
            fragment.behavior?.state = BottomSheetBehavior.STATE_EXPANDED
            bottomSheetView.setBackground(null)
            args?.let { arg ->
                val progression = arg.getFloat("saved-progression")
                fragment.updateProgress(progression)
                // Leaves onShow, so the fallback below runs only when there is no saved bundle.
                return
            }
            fragment.updateProgress(fragment.progress.toFloat())
        }
    }
}
