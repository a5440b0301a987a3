package app.sponsor

import androidx.recyclerview.widget.RecyclerView
import app.database.SponsorHeaderBinding

/**
 * A section header row of the sponsor list; SponsorAdapter sets its title.
 */
class SponsorHeaderViewHolder(val binding: SponsorHeaderBinding) : RecyclerView.ViewHolder(binding.root)
