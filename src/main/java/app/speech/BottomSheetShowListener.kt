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
        // Any other dialog type is ignored.
        val bottomSheetDialog = dialog as? BottomSheetDialog
        bottomSheetDialog?.let { sheetDialog ->
            val bottomSheetView = sheetDialog.findViewById<FrameLayout>(
                com.google.android.material.R.id.design_bottom_sheet) as View
            fragment.behavior = BottomSheetBehavior.from(bottomSheetView)
            fragment.behavior?.H(fragment.resources.displayMetrics.heightPixels)
            fragment.behavior?.I(3)
            bottomSheetView.setBackground(null)
            // A saved bundle wins over the fragment's progress; the return skips the fallback
            // below.
            args?.let { arg ->
                val progression = arg.getFloat("saved-progression")
                fragment.updateProgress(progression)
                // The float is truncated, e.g. 42.9 becomes 42.
                fragment.ttsEventListener.setReadingProgress(progression.toInt())
                return
            }
            fragment.updateProgress(fragment.progress.toFloat())
            fragment.ttsEventListener.setReadingProgress(fragment.progress)
        }
    }
}
