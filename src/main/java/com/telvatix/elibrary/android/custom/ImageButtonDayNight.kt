/*
 * Image button that tints its drawable once, when constructed, from session colour preferences.
 * The colour role read from its XML attributes selects the on-primary colour. Otherwise night mode
 * forces white, and day mode uses the primary colour.
 */
package com.telvatix.elibrary.android.custom

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import session.prefs.SessionPrefs
import app.resources.ThemeAttrs
import app.ui.isDarkMode
import app.ui.parseHexColor
import androidx.appcompat.widget.AppCompatImageButton

class ImageButtonDayNight(context: Context, attrs: AttributeSet?) : AppCompatImageButton(context, attrs, 0) {
    var colorRole: String? = null

    init {
        // Must run first, because colorRole stays null until setStyle reads it, and a null role
        // takes the night/primary path below.
        setStyle(attrs)

        if(colorRole == "on-primary") {
            SessionPrefs.getPreference("pref_color_on_primary")?.let {
                if (it.isNotEmpty()) {
                    drawable.setTint(Color.parseColor(it))
                }
            }
        } else {
            if (this.context.isDarkMode()) {
                drawable.setTint(Color.WHITE)
            } else {
                SessionPrefs.getPreference("pref_color_primary")?.let {
                    if (it.isNotEmpty()) {
                        it.parseHexColor()?.let { c -> drawable.setTint(c) }
                    }
                }
            }
        }

    }

    private fun setStyle(attrs: AttributeSet?) {
        attrs?.let {
            context.obtainStyledAttributes(it, ThemeAttrs.defaultAttrs)
                .apply {
                    // Index 0 is the first attribute of ThemeAttrs.defaultAttrs. When the
                    // attribute is absent, getString returns null and colorRole is left null.
                    colorRole = getString(0)

                    recycle()
                }
        }
    }
}
