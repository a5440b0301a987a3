/*
 * Holds a section's binding, which includes the content list and thumbnail strip, along with a
 * ContentActionListener for the section's actions.
 */
package app.search.ui

import androidx.recyclerview.widget.RecyclerView
import app.ui.list.ContentActionListener
import app.databinding.SectionBinding

class ThumbnailViewHolder(
    val binding: SectionBinding,
    val listener: ContentActionListener,
) : RecyclerView.ViewHolder(binding.root)
