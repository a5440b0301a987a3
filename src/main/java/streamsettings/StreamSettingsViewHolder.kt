/*
 * Holds one speed row's card binding together with the sheet that owns the list.
 */
package streamsettings

import androidx.recyclerview.widget.RecyclerView
import app.ui.bindings.CardItemBinding

class StreamSettingsViewHolder(
    val binding: CardItemBinding,
    val listener: StreamSettingsSheet
) : RecyclerView.ViewHolder(binding.root)
