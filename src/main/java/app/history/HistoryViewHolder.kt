/*
 * Holds one history row's binding and listener, and resolves labels and the on-primary color once,
 * at construction, so HistoryAdapter can reuse them on each bind.
 */
package app.history

import android.graphics.Color
import androidx.recyclerview.widget.RecyclerView
import app.binding.HistoryItemBinding
import app.ui.parseHexColor
import com.telvatix.elibrary.android.R
import session.prefs.SessionPrefs

class HistoryViewHolder(
    val binding: HistoryItemBinding,
    val listener: HistoryItemListener
) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Read from the on-primary preference when the holder is created; a value that parses to null
     * falls back to white, and existing holders do not see later preference changes.
     */
    val colorOnPrimary = SessionPrefs.getPreference("pref_color_on_primary").parseHexColor()?.toInt() ?: Color.WHITE
    val readOnWebsiteLabel: String = binding.root.context.getString(R.string.label_reading_on_website)
    val extendRentLabel: String = binding.root.context.getString(R.string.extend_rent_book)
    val returnedLabel: String = binding.root.context.getString(R.string.book_has_been_returned)

    val datePattern = "dd MMM yyyy HH:mm น."
}
