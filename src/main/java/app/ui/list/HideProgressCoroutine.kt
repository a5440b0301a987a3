/*
 * Resets one book row's progress bar and sets its cover opacity from the visible flag given at
 * construction; either view is skipped if the row lacks it.
 */
package app.ui.list

import com.telvatix.elibrary.android.R

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar

import app.banner.PopularBookViewHolder

class HideProgressCoroutine(
    private val holder: PopularBookViewHolder,
    private val visible: Boolean
) {
    suspend fun hideProgress() {
        // ซ่อน Progress Bar และคืนค่าเริ่มต้น
        holder.itemView.findViewById<ProgressBar>(R.id.progress_bar)?.apply {
            visibility = View.GONE
            // Zero progress plus indeterminate mode return the bar to its starting state, so
            // showing it later begins from scratch.
            progress = 0
            isIndeterminate = true
        }

        // กำหนด alpha ให้รูปภาพ
        holder.itemView.findViewById<ImageView>(R.id.book_cover)?.alpha = if (visible) 1.0f else 0.5f
    }
}
