/*
 * Shows a StreamSettingsSheet's speed labels as card rows. Each row gets a SheetFocusAction click
 * handler built with its holder and label, and each row shows its icon only when its label equals
 * the speed label stored in shared preferences.
 */
package streamsettings

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.bindings.CardItemBinding
import stream.settings.StreamViewPrefs

class StreamSettingsAdapter(
    val items: List<String>,
    val listener: StreamSettingsSheet
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = CardItemBinding.inflate(LayoutInflater.from(parent.context), parent)
        return StreamSettingsViewHolder(binding, listener)
    }

    /**
     * Holders of any other type are left unbound.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is StreamSettingsViewHolder) {
            val item = items[position]
            holder.apply {
                binding.apply {
                    label.text = item
                    itemView.setOnClickListener(SheetFocusAction(0, holder, item))

                    val prefName = StreamViewPrefs.prefix?.plus("-stream-view-settings-preference")
                        ?: "stream-view-settings-preference"

                    // Reads the file and key that SpeedChangeAction writes. A missing or null
                    // value, or any exception, falls back to "Normal", so with nothing stored only
                    // a row labelled exactly "Normal" shows the icon.
                    val storedSpeed = try {
                        itemView.context.getSharedPreferences(prefName, Context.MODE_PRIVATE)
                            .getString("pref_stream_view-speed", "Normal") ?: "Normal"
                    } catch (e: Throwable) {
                        e.printStackTrace()
                        "Normal"
                    }

                    // INVISIBLE rather than GONE keeps the icon's space, so labels stay aligned
                    // whether or not a row is selected.
                    icon.visibility =  if (item == storedSpeed) View.VISIBLE else View.INVISIBLE

                }
            }
        }
    }

    override fun getItemCount(): Int = items.size
}
