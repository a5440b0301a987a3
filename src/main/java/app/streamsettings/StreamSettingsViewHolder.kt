/*
 * Holds one inflated quality row binding together with the owning settings dialog.
 */
package app.streamsettings

import androidx.recyclerview.widget.RecyclerView
import app.ui.bindings.CardItemBinding

class StreamSettingsViewHolder(
    val binding: CardItemBinding,
    val listener: StreamSettingsDialog
) : RecyclerView.ViewHolder(binding.root)
