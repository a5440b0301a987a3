/*
 * Holds a content row's bound views together with the listener that ContentAdapter passes in.
 */
package app.kiosk.content

import androidx.recyclerview.widget.RecyclerView
import app.ui.list.ContentActionListener
import app.databinding.ItemContentBinding

class ContentViewHolder(
    val binding: ItemContentBinding,
    val listener: ContentActionListener
) : RecyclerView.ViewHolder(binding.root)
