/*
 * Fills an empty-list row's text view with a light gray "no items" message and a default cover
 * icon above it.
 */
package app.ui.list


import android.graphics.Color
import com.telvatix.elibrary.android.R
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

class NoDataViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    fun showEmptyMessage() {
        itemView?.findViewById<TextView>(R.id.search_empty_text)?.apply {
            text = "ไม่มีรายการ"
            setTextColor(Color.LTGRAY)
            try {
                // The icon goes in the top slot; any failure is only printed, keeping the text and
                // color already set.
                setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_default_cover, 0, 0)
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
    }
}
