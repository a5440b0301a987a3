/*
 * Styles a bottom sheet when it is shown, chosen by type. Type 0 treats the held dialog as a
 * BottomSheetDialog and makes its sheet container transparent. Any other value treats the held
 * dialog as a SponsorDetailsSheet and stretches the shown dialog's sheet to full height, fully
 * expanded. The held dialog and the shown one are separate parameters, so the constructor value
 * must be the class that the type expects, or the cast fails.
 */
package settings

import android.content.DialogInterface
import android.content.res.Resources
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.sponsor.SponsorDetailsSheet
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.telvatix.elibrary.android.R

class DialogShowListener(private val dialog: Any?, private val type: Int) : DialogInterface.OnShowListener{
    override fun onShow(dialog: DialogInterface?) {
        when(type){
            0 -> {
                (this.dialog as BottomSheetDialog).apply {
                    this.findViewById<View>(R.id.design_bottom_sheet)?.setBackgroundResource(android.R.color.transparent)
                }
               }
            else -> {
                // The sheet stores the behavior it is given below, so it can be reached after the
                // dialog has opened.
                val sheet = this.dialog as SponsorDetailsSheet
                (dialog as? BottomSheetDialog)?.let { dialog ->
                    val bottomSheet =
                        dialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)
                    if (bottomSheet != null) {
                        val param: ViewGroup.LayoutParams = bottomSheet.layoutParams
                        param.height = FrameLayout.LayoutParams.MATCH_PARENT
                        bottomSheet.layoutParams = param
                    }
                    bottomSheet as View
                    sheet.behavior = BottomSheetBehavior.from(bottomSheet)
                    // Peek height is the full physical screen height from system resources, so
                    // even a collapsed sheet covers the screen, and it then opens expanded.
                    val displayMetrics = Resources.getSystem().displayMetrics
                    sheet.behavior?.peekHeight = displayMetrics.heightPixels
                    sheet.behavior?.state = BottomSheetBehavior.STATE_EXPANDED
                    bottomSheet.background = null
                }
            }

        }
    }
}
