/*
 * Lists reading goal presets in the goal popup, highlighting the one whose value matches the
 * stored goal and giving each row a click listener built from its holder and preset.
 */
package app.reading3

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemGoalPresetBinding
import app.files.UserSessionPrefs
import app.listeners2.ClientOrGoalClickListener
import app.ui.isDarkMode
import app.ui.parseHexColor
import com.telvatix.elibrary.android.R
import com.telvatix.elibrary.android.model.response.ReadingGoalPresetResponseModel
import session.prefs.SessionPrefs

class PresetAdapter(
    @JvmField
    val items: List<ReadingGoalPresetResponseModel.ReadingGoalPreset>,
    val listener: ReadingGoalPopupDialog
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Read once from the stored reading goal when the adapter is built; rows show a new value only
     * after they are rebound.
     */
    @JvmField
    var selectedValue = UserSessionPrefs.getPrefInt("pref_reading_goal")
    override fun getItemCount(): Int = items.size
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ItemGoalPresetBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return PresetViewHolder(binding,listener)
    }
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        if (holder is PresetViewHolder) {

            holder.binding.apply {
                labelText.text = item.key ?: ""
                // A preset with no value counts as 0, so it matches when the stored goal is 0.
                if ((item.value ?: 0) == selectedValue) {
                    arrowImage.visibility = ImageView.VISIBLE
                    holder.binding.contentLayout.setBackgroundResource(R.drawable.rounded_4_c_f7fafc_5)
                } else {
                    arrowImage.visibility = ImageView.INVISIBLE
                    // Resource 0 clears the highlight that a recycled row may still carry from a
                    // selected preset.
                    holder.binding.contentLayout.setBackgroundResource(0)
                }
                // set color
                val colorHex = SessionPrefs.getPreference("pref_color_grey_2")
                val context = holder.itemView.context
                // Dark mode always uses white; otherwise the configured grey, or #333333 when that
                // value does not parse.
                val color = if (context.isDarkMode()) {
                    Color.parseColor("#FFFFFF")
                } else {
                    colorHex.parseHexColor() ?: Color.parseColor("#333333")
                }
                labelText.setTextColor(color)
            }

            // click listener
            holder.itemView.setOnClickListener(ClientOrGoalClickListener(holder, item, 1))
        }
    }
}
