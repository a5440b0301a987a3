/*
 * Forces the client-list dialog to open at full screen height and fully expanded. When the dialog
 * is shown, it finds Material's design_bottom_sheet container, makes it MATCH_PARENT tall, and
 * stores a BottomSheetBehavior for it on the owning sheet. It then sets that behavior's peek
 * height to the display height and expands it.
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

class BottomSheetShowListener(
    private val sheet: ClientListBottomSheet,
) : DialogInterface.OnShowListener {

    override fun onShow(
        dialog: DialogInterface?,
    ) {
        // A dialog that is not a BottomSheetDialog is ignored.
        val bottomSheetDialog = dialog as? BottomSheetDialog ?: return
        val bottomSheet = bottomSheetDialog.findViewById<FrameLayout>(
            R.id.design_bottom_sheet,
        )
        val layoutParams = bottomSheet?.layoutParams
        layoutParams?.height =
            ViewGroup.LayoutParams.MATCH_PARENT

        bottomSheet?.setLayoutParams(
            layoutParams,
        )

        sheet.behavior = BottomSheetBehavior.from(
            bottomSheet as View,
        )
        val bottomSheetBehavior = sheet.behavior
        // A peek height equal to the whole display height means even the collapsed state shows the
        // full sheet.
        bottomSheetBehavior?.peekHeight =
            Resources.getSystem().displayMetrics.heightPixels

        bottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
    }

}
