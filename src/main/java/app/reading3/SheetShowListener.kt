/*
 * On show, stretches the stats sheet container to full height, stores its BottomSheetBehavior on
 * the owning ReadingStatsSheet and opens it expanded with a peek equal to the screen height.
 */
package app.reading3

import android.content.DialogInterface
import android.content.res.Resources
import android.view.ViewGroup
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

class SheetShowListener(val owner: ReadingStatsSheet) : DialogInterface.OnShowListener {

    override fun onShow(di: DialogInterface) {
        val fragment = owner
        // For a dialog that is not a BottomSheetDialog this is null and nothing changes.
        val bottomSheetDialog = di as? BottomSheetDialog

        bottomSheetDialog?.let { dialog ->
            val sheet = dialog.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)
            sheet?.let {
                val params = it.layoutParams
                params.height = ViewGroup.LayoutParams.MATCH_PARENT
                // Assigning the params back makes the view apply the new height.
                it.layoutParams = params
            }

            fragment.behavior = BottomSheetBehavior.from(sheet!!)
            fragment.behavior?.peekHeight = Resources.getSystem().displayMetrics.heightPixels
            fragment.behavior?.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }
}
