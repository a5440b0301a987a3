/*
 * Receives the result of a location lookup for a chosen branch. With a location, it asks the
 * fragment's view model to check in at that branch using the coordinates. Without one, it shows a
 * fixed message and makes the bottom sheet dismissible.
 */
package settings

import android.location.Location
import app.ui.showMessage
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.telvatix.elibrary.android.model.response.LibraryBranchAroundResponseModel

class BranchLocationCallback (private val fragment: SettingsFragment,
                              private val branch: LibraryBranchAroundResponseModel.Data.Branches?,
                              private val dialog: BottomSheetDialog?
): (Location?) -> Unit{
    override fun invoke(location: Location?) {
        if (location != null) {
            fragment.settingsVm.checkInLib(branch?.branchUID, location.latitude, location.longitude, false)
        } else {
            fragment.run {
                showMessage("\u0e44\u0e21\u0e48\u0e2a\u0e32\u0e21\u0e32\u0e23\u0e16\u0e14\u0e36\u0e07\u0e15\u0e33\u0e41\u0e2b\u0e19\u0e48\u0e07\u0e1b\u0e31\u0e08\u0e08\u0e38\u0e1a\u0e31\u0e19\u0e44\u0e14\u0e49")
                // Back press, outside touch and a downward swipe that skips the collapsed state
                // can now each close the sheet.
                dialog?.setCancelable(true)
                dialog?.setCanceledOnTouchOutside(true)
                dialog?.behavior?.skipCollapsed = true
            }
        }
    }

}
