package settings

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.Observer
import app.ui.showMessage
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.telvatix.elibrary.android.model.response.LibraryBranchAroundResponseModel

/**
 * The branches around the member arrived: a sheet lists them (name and distance); picking one
 * checks in there with the current location. No branch, or an error, shows the message.
 */
class BookHolder(private val fragment: SettingsFragment, private val kind: Int) : Observer<LibraryBranchAroundResponseModel?> {
    override fun onChanged(value: LibraryBranchAroundResponseModel?) {
        val response = value ?: return
        val branches = response.data?.branches
        if (response.status != true || branches.isNullOrEmpty()) {
            response.message?.let { fragment.showMessage(it) }
            return
        }
        if (fragment.view == null) return
        val sheetBinding = fragment.sheetBinding
        val content = sheetBinding.sheetContent
        content.removeAllViews()
        content.visibility = View.VISIBLE
        (sheetBinding.root.parent as? ViewGroup)?.removeView(sheetBinding.root)

        val sheet = BottomSheetDialog(fragment.requireContext())
        fragment.dialog = sheet
        val padding = (16 * fragment.resources.displayMetrics.density).toInt()
        for (branch in branches) {
            val row = TextView(fragment.requireContext())
            row.text = branch.distance?.let { "${branch.name} (${it} km)" } ?: branch.name
            row.setPadding(padding, padding, padding, padding)
            row.setOnClickListener {
                // Held open while the check-in runs; BranchLocationCallback releases it on failure.
                sheet.setCancelable(false)
                fragment.loadBranchDistance(branch, sheet)
            }
            content.addView(row)
        }
        sheet.setContentView(sheetBinding.root)
        sheet.show()
    }
}
