/*
 * Sets up a bottom sheet dialog as it appears: the sheet container is stretched to full height
 * with a transparent background, and the sheet stays collapsed at a peek of half the screen.
 */
package app.reading3

import android.content.DialogInterface
import android.content.res.Resources
import android.view.ViewGroup
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

class BottomSheetExpandListener(val owner: ReadingGoalPopupDialog) : DialogInterface.OnShowListener {

    override fun onShow(di: DialogInterface) {
        val dialog = di as? BottomSheetDialog ?: null

        // Half of the full display height from the system metrics, e.g. a 2400 px screen gives a
        // 1200 px peek.
        val height = (Resources.getSystem().displayMetrics.heightPixels * 0.5).toInt()
        val sheet = dialog?.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)
        sheet?.let {
            val params = it.layoutParams
            params.height = ViewGroup.LayoutParams.MATCH_PARENT
            it.layoutParams = params
            it.setBackgroundColor(android.graphics.Color.TRANSPARENT)
        }

        val behavior = BottomSheetBehavior.from(sheet!!)
        behavior.peekHeight = height
        behavior.state = BottomSheetBehavior.STATE_COLLAPSED
    }
}
