/*
 * Once a BottomSheetDialog is shown, this listener stretches its sheet view to the parent's full
 * height and opens it expanded. It stores the sheet's BottomSheetBehavior on the owning
 * SwitchProfileBottomSheet so the owner can drive it later. Dialogs of any other type are ignored.
 */
package app.clientlist

import android.content.DialogInterface
import android.content.res.Resources
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

class BottomSheetExpandListener(
    private val owner: SwitchProfileBottomSheet,
) : DialogInterface.OnShowListener {
    override fun onShow(di: DialogInterface) {
        (di as? BottomSheetDialog)?.let { bottomSheetDialog ->
            val bottomSheet = bottomSheetDialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)
            // Stretch the sheet to full height and open it expanded
            bottomSheet?.let { it.layoutParams = it.layoutParams.apply { height = ViewGroup.LayoutParams.MATCH_PARENT } }
            owner.behavior = BottomSheetBehavior.from(bottomSheet as View)
            owner.behavior?.apply {
                // A peek height equal to the whole display height keeps a collapsed sheet as tall
                // as an expanded one.
                peekHeight = Resources.getSystem().displayMetrics.heightPixels
                state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
    }
}
