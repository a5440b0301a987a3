/*
 * Binds one settings menu row. It sets the icon and text, colors the title only when
 * highlightTitle is set, and shows the badge only for a positive count. It then attaches a click
 * listener built from this holder and the row's data.
 */
package settings

import android.graphics.Color
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemSettingsMenuBinding
import app.login.ActionClickListener

class SettingsMenuViewHolder(
    private val binding: ItemSettingsMenuBinding,
    @JvmField
    val listener: SettingsFragment,
    private val highlightTitle: Boolean
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(data: SettingsMenuItem, waitingListCount: Int) {
        binding.icon.setImageResource(data.iconId)
        val cu = "cu"
        // The highlight color depends on the build flavor
        val isManageByCu = "prodCu".lowercase().contains(cu)
        val title = binding.title
        // Without highlighting, the title keeps the color it already has.
        if (highlightTitle) {
            val highlightColor = if (isManageByCu) {
                "#DF588A"
            } else {
                "#FF6B6B"
            }
            // Color.parseColor turns the #RRGGBB string into a color int.
            title.setTextColor(Color.parseColor(highlightColor))
        }
        title.text = data.message
        // The badge text is still set when the badge is hidden, so a count of 0 leaves "0" in a
        // view that is not shown.
        binding.badge.visibility = if (waitingListCount > 0) View.VISIBLE else View.GONE
        binding.badge.text = waitingListCount.toString()
        // app.login.ActionClickListener picks the row's action by its icon id.
        itemView.setOnClickListener(ActionClickListener(1, this, data))
    }
}
