/*
 * Holds one sponsor row, using the item binding's root as its view.
 */
package app.sponsor

import androidx.recyclerview.widget.RecyclerView
import app.items.SponsorItemBinding

class SponsorViewHolder(val binding: SponsorItemBinding) : RecyclerView.ViewHolder(binding.root)
