/*
 * Builds the settings menu rows for a RecyclerView, giving each text an icon by its position and
 * then dropping rows that do not fit the current session. The init block does all the filtering
 * once, so later session changes need a new adapter. onCreateViewHolder makes holders without
 * title highlighting. onBindViewHolder passes each row and a badge count to the holder, taking the
 * count from the public notifications list.
 */
package settings

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemSettingsMenuBinding
import com.telvatix.elibrary.android.R
import com.telvatix.elibrary.android.model.response.NotificationOnMenuResponseModel
import app.files.UserSessionPrefs
import session.prefs.SessionPrefs

class FilteredSettingsMenuAdapter(texts: Array<String>, private val listener: SettingsFragment) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val items: ArrayList<SettingsMenuItem> = ArrayList()
    val notifications: ArrayList<NotificationOnMenuResponseModel.Notification> = ArrayList()

    init {
        val itemsTemp = texts.mapIndexed { index, s ->
            SettingsMenuItem(message = s).apply {
                // Icons follow the position of each text, so the texts array must keep this order.
                // Any text from index 7 onward gets 0 and is never removed by the filters below.
                this.iconId = when (index) {
                    0 -> R.drawable.menu_profile
                    1 -> R.drawable.menu_pass
                    2 -> R.drawable.menu_fav
                    3 -> R.drawable.menu_citation
                    4 -> R.drawable.menu_lang
                    5 -> R.drawable.menu_ereaders
                    6 -> R.drawable.menu_manage_profiles
                    else -> 0
                }
            }
        }.toMutableList()
        // Hide entries that do not apply to the current user
        if (!UserSessionPrefs.isUserActive) {
            // Rows are removed by icon id, not by index, so removing one row does not shift which
            // rows the later filters match.
            itemsTemp.removeAll { it.iconId == R.drawable.menu_pass || it.iconId == R.drawable.menu_fav }
        }
        // For example, an inactive anonymous user with seven texts keeps only the citation and
        // language rows.
        val anonymousUser = SessionPrefs.isAnonymousUser()
        if (anonymousUser) {
            itemsTemp.removeAll { it.iconId == R.drawable.menu_profile || it.iconId == R.drawable.menu_ereaders || it.iconId == R.drawable.menu_manage_profiles }
        } else if (SessionPrefs.isAccountEnabled()) {
            itemsTemp.removeAll { it.iconId == R.drawable.menu_ereaders }
        }
        items.addAll(itemsTemp)
    }

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        // Only the waiting list entry shows a badge with the pending amount
        val waitingListPosition = items.indexOfFirst { item -> item.iconId == R.drawable.menu_citation }
        // The citation row is looked up by icon because its position changes after filtering. If
        // there is no WaitingList notification, the count is 0. For example, with rows [citation,
        // lang] and an amount of 3, position 0 gets 3 and position 1 gets 0.
        val waitingListCount = if (position == waitingListPosition) notifications.find { it.type == "WaitingList" }?.amount ?: 0 else 0
        if (holder is SettingsMenuViewHolder) {
            holder.bind(item, waitingListCount)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder = SettingsMenuViewHolder(
            binding = ItemSettingsMenuBinding.inflate(LayoutInflater.from(parent.context), parent),
            listener = listener,
            highlightTitle = false
        )
        return holder
    }
}
