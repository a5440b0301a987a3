/*
 * Builds the dashboard menu once, in init, from the string array. Each text gets an icon by its
 * index, then the survey and kiosk entries are dropped by icon when they are not wanted. The
 * remaining entries are bound through SettingsMenuViewHolder with the fragment as their listener.
 */
package settings

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemSettingsMenuBinding
import com.telvatix.elibrary.android.R

/**
 * The dashboard menu (QR code, check-in, polls, contact, survey, kiosk). Entries get icons by
 * position; the survey entry shows only when the library has a survey link, the kiosk entry only
 * for a sponsored library.
 */
class DashboardClickListener(
    texts: Array<String>,
    private val listener: SettingsFragment,
    surveyUrl: String?,
    sponsoredClient: Boolean
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val items: ArrayList<SettingsMenuItem> = ArrayList()

    init {
        val itemsTemp = texts.mapIndexed { index, s ->
            SettingsMenuItem(message = s).apply {
                // Icons follow the array order; an index of 6 or more gets 0.
                this.iconId = when (index) {
                    0 -> R.drawable.menu_qr_code
                    1 -> R.drawable.menu_checkin
                    2 -> R.drawable.menu_catalog
                    3 -> R.drawable.menu_contact
                    4 -> R.drawable.menu_survey
                    5 -> R.drawable.menu_kiosk
                    else -> 0
                }
            }
        }.toMutableList()
        // Entries are removed by matching their icon, not their position, so this still works
        // after the other entry is gone. For example, no survey link and no sponsor leaves four
        // entries.
        if (surveyUrl.isNullOrEmpty()) {
            itemsTemp.removeAll { it.iconId == R.drawable.menu_survey }
        }
        if (!sponsoredClient) {
            itemsTemp.removeAll { it.iconId == R.drawable.menu_kiosk }
        }
        items.addAll(itemsTemp)
    }

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is SettingsMenuViewHolder) {
            // The second argument is 0 for every row.
            holder.bind(items[position], 0)
        }
    }

    /**
     * There is one view type; every row uses the same layout with the title not highlighted.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        SettingsMenuViewHolder(
            binding = ItemSettingsMenuBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            listener = listener,
            highlightTitle = false
        )
}
