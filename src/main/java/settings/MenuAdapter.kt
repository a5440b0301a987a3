/*
 * Lists settings menu entries in a RecyclerView, one row per given title. Each row binds through
 * SettingsMenuViewHolder with the fragment as listener, plus a badge count. The public
 * notifications list is filled from outside, and rows read it only when they are bound, so a new
 * count shows only after rebinding.
 */
package settings

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemSettingsMenuBinding
import com.telvatix.elibrary.android.R
import com.telvatix.elibrary.android.model.response.NotificationOnMenuResponseModel

class MenuAdapter (menuTitle: Array<String>, private val listener: SettingsFragment): RecyclerView.Adapter<RecyclerView.ViewHolder>(){
    private val items = arrayListOf<SettingsMenuItem>()
    val notifications = arrayListOf<NotificationOnMenuResponseModel.Notification>()

    init {
        val menu = menuTitle.map {
            SettingsMenuItem(message = it)
        }.toMutableList()
        // Needs at least one title: menu[0] throws on an empty array.
        menu[0].iconId = R.drawable.ic_setting
        items.addAll(menu)
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder.run {
            // only the QR code entry shows the waiting list badge
            val amount = if(position == items.indexOfFirst { it.iconId == R.drawable.ic_set_qr_code }) {
                notifications.firstOrNull {
                    it.type == "WaitingList"
                }?.amount ?: 0
            } else {
                0
            }
            if(this is SettingsMenuViewHolder){
                bind(items[position],amount)
            }

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = SettingsMenuViewHolder(
        ItemSettingsMenuBinding.inflate(LayoutInflater.from(parent.context), parent, false),
        listener,
        false
    )
}
