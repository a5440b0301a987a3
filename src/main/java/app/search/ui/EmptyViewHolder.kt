/*
 * Row holder that fills an emptyMessageTextView with a fixed message, light gray text and a top
 * drawable when showNoData is called.
 */
package app.search.ui

import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

class EmptyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    //
    // EmptyViewHolder
    //
    fun showNoData() {
        // If the layout has no such TextView, the call does nothing.
        itemView.findViewById<TextView>(app.R.id.emptyMessageTextView)?.let { tv ->
            tv.text = "ไม่มีรายการ"
            tv.setTextColor(Color.LTGRAY)
            // A failure to set the drawable is only printed, so the text and color stay applied.
            try {
                tv.setCompoundDrawablesWithIntrinsicBounds(0, app.R.drawable.img_empty_list, 0, 0)
            } catch (t: Throwable) {
                t.printStackTrace()
            }
        }
    }
}
