/*
 * Holds a row's ListItemBinding and the sheet, with the binding's root as the holder's view.
 */
package stream.settings

import androidx.recyclerview.widget.RecyclerView
import app.ui.bindings.ListItemBinding

class StreamMenuViewHolder(
        val binding: ListItemBinding,
        val listener: StreamSettingsSheet
) : RecyclerView.ViewHolder(binding.root)
