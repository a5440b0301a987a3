/*
 * When a dialog is shown, this stretches the bottom sheet container to full height. It then stores
 * the container's BottomSheetBehavior on the episode details sheet and opens the sheet fully
 * expanded.
 */
package app.bookdetails

import android.content.DialogInterface
import android.content.res.Resources
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.telvatix.elibrary.android.features.library.details.EpisodeDetailsSheet

class BottomSheetShowListener(
    private val fragment: EpisodeDetailsSheet
) : DialogInterface.OnShowListener {
    override fun onShow(di: DialogInterface?) {
        // Any dialog that is not a BottomSheetDialog is ignored.
        val dialog = di as? BottomSheetDialog ?: return

        val bottomSheet = dialog.findViewById<FrameLayout>(
            com.google.android.material.R.id.design_bottom_sheet
        )

        if (bottomSheet != null) {
            val layoutParams = bottomSheet.layoutParams
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            bottomSheet.layoutParams = layoutParams
        }

        fragment.behavior = BottomSheetBehavior.from(bottomSheet as View)
        // The peek height is set to the full screen height in pixels, so the collapsed height
        // already covers the screen. The state is then set to expanded.
        fragment.behavior?.peekHeight = Resources.getSystem().displayMetrics.heightPixels
        fragment.behavior?.state = BottomSheetBehavior.STATE_EXPANDED
        // Removes the container's own background.
        bottomSheet.background = null
    }
}
