/*
 * Tells DiffUtil how to compare sets: two entries are the same item when their ids match, and
 * unchanged when equals reports them equal.
 */
package app.sets.ui

import androidx.recyclerview.widget.DiffUtil
import com.telvatix.elibrary.android.model.response.ListAllSetsResponseModel

class SetDiffCallback : DiffUtil.ItemCallback<ListAllSetsResponseModel.Set>() {

    override fun areItemsTheSame(
        oldItem: ListAllSetsResponseModel.Set,
        newItem: ListAllSetsResponseModel.Set
    ): Boolean {
        return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(
        oldItem: ListAllSetsResponseModel.Set,
        newItem: ListAllSetsResponseModel.Set
    ) = oldItem == newItem
}
