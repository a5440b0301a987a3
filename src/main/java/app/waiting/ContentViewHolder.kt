/*
 * Holds a row's binding, the adapter's listener, and the date pattern used for expected dates.
 */
package app.waiting

import androidx.recyclerview.widget.RecyclerView
import app.binding.ReaderSettingsBinding

class ContentViewHolder(val binding: ReaderSettingsBinding, val listener: ActionListener) : RecyclerView.ViewHolder(binding.rootView) {
    val datePattern = "dd-MM-yyyy"
}
