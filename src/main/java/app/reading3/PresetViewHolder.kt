/*
 * Row holder for presets, keeping the item binding and owning popup.
 */
package app.reading3

import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemGoalPresetBinding

class PresetViewHolder(
    val binding: ItemGoalPresetBinding,
    val listener: ReadingGoalPopupDialog
) : RecyclerView.ViewHolder(binding.root) {

}
