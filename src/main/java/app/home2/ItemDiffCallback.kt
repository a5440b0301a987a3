/*
 * Lets ListAdapter diff Reading lists. Rows are the same item when their licenseId matches, and a
 * matched row is rebound only when the two objects are unequal.
 */
package app.home2

import androidx.recyclerview.widget.DiffUtil
import app.license2.Reading

class ItemDiffCallback : DiffUtil.ItemCallback<Reading>() {
    override fun areItemsTheSame(oldItem: Reading, newItem: Reading): Boolean {
        return oldItem.licenseId == newItem.licenseId
    }

    override fun areContentsTheSame(oldItem: Reading, newItem: Reading): Boolean {
        return oldItem == newItem
    }

}
