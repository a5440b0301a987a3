/*
 * Shows a settings menu list whose titles are drawn in the highlight color. Each text becomes a
 * row, and only the first row gets an icon, the logout one. The rest keep icon 0. Binding passes
 * each row and a waiting-list badge count to SettingsMenuViewHolder, which sets the row's content
 * and click handling.
 */
package settings

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemSettingsMenuBinding
import com.telvatix.elibrary.android.R
import com.telvatix.elibrary.android.model.response.NotificationOnMenuResponseModel

class SettingsMenuAdapter(texts: Array<String>, private val listener: SettingsFragment) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val items: ArrayList<SettingsMenuItem> = ArrayList()
    private val notifications: ArrayList<NotificationOnMenuResponseModel.Notification> = ArrayList()

    init {
        items.addAll(
            texts.map { SettingsMenuItem(message = it) }.apply {
                // The texts array must have at least one entry, because this[0] throws on an empty
                // list.
                this[0].iconId = R.drawable.menu_logout
            }
        )
    }

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        // Only the waiting list entry shows a badge with the pending amount
        val waitingListPosition = items.indexOfFirst { item -> item.iconId == R.drawable.menu_citation }
        // When no row has the citation icon, indexOfFirst gives -1, so no position matches and
        // every count is 0.
        val waitingListCount = if (position == waitingListPosition) notifications.find { it.type == "WaitingList" }?.amount ?: 0 else 0
        if (holder is SettingsMenuViewHolder) {
            holder.bind(item, waitingListCount)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Passing highlightTitle as true makes bind recolor each title.
        val holder = SettingsMenuViewHolder(
            binding = ItemSettingsMenuBinding.inflate(LayoutInflater.from(parent.context), parent),
            listener = listener,
            highlightTitle = true
        )
        return holder
    }
}
