/*
 * Holds a sponsor row's hand-built binding; its root view becomes the itemView that SponsorAdapter
 * binds.
 */
package com.telvatix.elibrary.android.features.sponsor

import androidx.recyclerview.widget.RecyclerView
import app.items.SponsorItemBinding

class SponsorViewHolder(
    val binding: SponsorItemBinding,
    private val listener: SponsorAdapter.SponsorClickListener?
) : RecyclerView.ViewHolder(binding.root)
