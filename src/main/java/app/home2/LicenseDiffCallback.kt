package app.home2

import androidx.recyclerview.widget.DiffUtil
import com.telvatix.elibrary.android.model.LicenseModel

class LicenseDiffCallback : DiffUtil.ItemCallback<LicenseModel>() {
    // Rows are the same item when license ids match; contents compare by equals on the whole model.
    override fun areItemsTheSame(oldItem: LicenseModel, newItem: LicenseModel): Boolean {
        return oldItem.getLicenseId() == newItem.getLicenseId()
    }

    override fun areContentsTheSame(oldItem: LicenseModel, newItem: LicenseModel): Boolean {
        return oldItem == newItem
    }
}
