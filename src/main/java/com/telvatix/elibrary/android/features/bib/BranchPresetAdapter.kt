/*
 * Shows branch presets as a list, with the adapter itself remembering which preset is selected and
 * highlighting that row with a selected background, a check icon and green text. Rows are compared
 * by uid, so the selected preset need not be the same object as a list item. Tapping a row makes
 * it the selection, rebinds the old and new rows, then hands the tapped preset to the caller's
 * callback.
 */
package com.telvatix.elibrary.android.features.bib

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.telvatix.elibrary.android.R
import com.telvatix.elibrary.android.model.response.PresetBranchResponseModel

class BranchPresetAdapter(
    private val items: List<PresetBranchResponseModel.Data.Preset>,
    private var selectedBranchPreset: PresetBranchResponseModel.Data.Preset?,
    private val onItemClick: (PresetBranchResponseModel.Data.Preset) -> Unit
) : RecyclerView.Adapter<BranchPresetAdapter.BranchViewHolder>() {

    inner class BranchViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val container: View = view.findViewById(R.id.containerLayout)
        val branchText: TextView = view.findViewById(R.id.branchText)
        val checkIcon: ImageView = view.findViewById(R.id.checkIcon)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BranchViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.branch_card_item, parent, false)
        return BranchViewHolder(view)
    }

    override fun onBindViewHolder(holder: BranchViewHolder, position: Int) {
        val item = items[position]
        holder.branchText.text = item.name
        // Any other row gets the plain background and black text, which also resets recycled views
        // that last showed the selected state.
        if (selectedBranchPreset?.uid == item.uid) {
            holder.container.setBackgroundResource(R.drawable.branch_item_selected)
            holder.checkIcon.visibility = View.VISIBLE
            holder.branchText.setTextColor(Color.parseColor("#00A01B"))
        } else {
            holder.container.setBackgroundResource(R.drawable.branch_item_bg)
            holder.checkIcon.visibility = View.GONE
            holder.branchText.setTextColor(ContextCompat.getColor(holder.itemView.context,R.color.black))
        }
        holder.itemView.setOnClickListener {
            val previousSelected = selectedBranchPreset
            selectedBranchPreset = item
            // Gives -1 when the old selection is not in this list, and then only the tapped row is
            // rebound.
            val previousIndex = items.indexOfFirst { it.uid == previousSelected?.uid }
            if (previousIndex != -1) {
                notifyItemChanged(previousIndex)
            }
            // The old row is rebound to lose its check mark and this one to gain it; the callback
            // runs after both are queued.
            notifyItemChanged(position)
            onItemClick(item)
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }
}
