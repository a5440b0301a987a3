/*
 * Shows a fixed list of status presets, one row per preset labelled with its label, and reports
 * the tapped preset through onItemClick.
 */
package com.telvatix.elibrary.android.features.bib

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.telvatix.elibrary.android.R
import com.telvatix.elibrary.android.model.response.PresetResponseModel

/**
 * The list is read as given and no change is ever signalled, so it should not be modified after
 * the adapter is attached.
 */
class StatusPresetAdapter(
    private val items: List<PresetResponseModel.Data.Preset>,
    private val onItemClick: (PresetResponseModel.Data.Preset) -> Unit
) : RecyclerView.Adapter<StatusPresetAdapter.StatusViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StatusViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.item_status_preset,
            parent,
            false
        )
        return StatusViewHolder(view)
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: StatusViewHolder, position: Int) {
        val preset = items[position]
        holder.statusText.text = preset.label
        // The listener is set again on every bind, so a recycled row reports the preset now shown
        // rather than the one it showed earlier.
        holder.itemView.setOnClickListener { onItemClick(preset) }
    }

    inner class StatusViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val statusText: TextView = view.findViewById(R.id.status_text)
    }
}
