/*
 * Styles one poll list item by tinting its action button and grey row views with colours read from
 * session preferences, falling back to bundled colour resources when a preference is missing or
 * does not parse. The primary and secondary styles differ only in their preference keys, fallback
 * colours and button label. In dark mode, both use the grey 7 colour for the button tint. The grey
 * style sets only the colours that parse and changes nothing else.
 */
package app.catalog

import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import androidx.recyclerview.widget.RecyclerView
import com.telvatix.elibrary.android.R
import com.telvatix.elibrary.android.features.catalog.CatalogPollsActivity
import databinding.PollButtonsBinding
import session.prefs.SessionPrefs
import app.ui.isDarkMode
import app.ui.parseHexColor

class PollButtonViewHolder(
    val binding: PollButtonsBinding,
    val activity: CatalogPollsActivity
) : RecyclerView.ViewHolder(binding.root) {

    fun applyPrimaryStyle() {
        try {
            val resources = itemView.resources
            val button = binding.actionBt
            // In dark mode the primary colour preference is never read, so the button tint matches
            // the secondary style and only the label and text colour tell them apart.
            val color = if (itemView.context.isDarkMode()) {
                SessionPrefs.getPreference("pref_color_grey_7").parseHexColor()
                    ?: resources.getColor(R.color.grey7)
            } else {
                SessionPrefs.getPreference("pref_color_primary").parseHexColor()
                    ?: resources.getColor(R.color.colorPrimary)
            }
            // The text colour ignores dark mode and falls back to white when the on-primary
            // preference is absent or unparseable.
            val textColor = SessionPrefs.getPreference("pref_color_on_primary").parseHexColor() ?: Color.WHITE
            // SRC_ATOP paints the colour over the drawable's opaque pixels and keeps its alpha, so
            // the button keeps its shape while taking the tint.
            val filter: ColorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP)
            button.background.colorFilter = filter
            button.text = itemView.resources.getString(R.string.poll_button_primary)
            button.setTextColor(textColor)
        } catch (t: Throwable) {
            // Any throwable is printed and swallowed, so steps after the failing one are skipped
            // and the button keeps only the styling applied before it.
            t.printStackTrace()
        }
    }

    /**
     * This follows the same steps as applyPrimaryStyle, using the secondary keys, the
     * colorSecondary fallback and the secondary label.
     */
    fun applySecondaryStyle() {
        try {
            val resources = itemView.resources
            val button = binding.actionBt
            val color = if (itemView.context.isDarkMode()) {
                SessionPrefs.getPreference("pref_color_grey_7").parseHexColor()
                    ?: resources.getColor(R.color.grey7)
            } else {
                SessionPrefs.getPreference("pref_color_secondary").parseHexColor()
                    ?: resources.getColor(R.color.colorSecondary)
            }
            val textColor = SessionPrefs.getPreference("pref_color_on_secondary").parseHexColor() ?: Color.WHITE
            val filter: ColorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP)
            button.background.colorFilter = filter
            button.text = itemView.resources.getString(R.string.poll_button_secondary)
            button.setTextColor(textColor)
        } catch (t: Throwable) {
            t.printStackTrace()
        }
    }

    // Only applies the colours that are configured in the preferences.
    fun applyGreyStyle() {
        val greyColor = SessionPrefs.getPreference("pref_color_grey_8").parseHexColor()
        if (greyColor != null) {
            binding.greyIv.background.colorFilter = PorterDuffColorFilter(greyColor, PorterDuff.Mode.SRC_ATOP)
        }
        SessionPrefs.getPreference("pref_color_grey_3").parseHexColor()?.let {
            binding.titleView.setTextColor(it)
        }
        SessionPrefs.getPreference("pref_color_grey_1").parseHexColor()?.let {
            binding.dateView.setTextColor(it)
        }
    }
}
