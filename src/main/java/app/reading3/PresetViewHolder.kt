package app.reading3

import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemHeaderBinding2

/**
 * Keeps the owning dialog with the row binding.
 */
class PresetViewHolder(
    val binding: ItemHeaderBinding2,
    val listener: ReadingGoalPopupDialog
) : RecyclerView.ViewHolder(binding.root) {

}
