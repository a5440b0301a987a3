/*
 * Text view that sets its font, text colour and background once, at construction, from XML
 * attributes and session colour preferences. setStyle must run first to fill fontPath,
 * textColorRole and backgroundRole. The init block then maps the font path to a bundled font,
 * picks the text colour from night mode and role, and picks the background from night mode and
 * role.
 */
package com.telvatix.elibrary.android.custom

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.telvatix.elibrary.android.R
import session.prefs.SessionPrefs
import androidx.core.content.res.ResourcesCompat
import app.resources.ThemeAttrs
import app.ui.isDarkMode
import app.ui.parseHexColor

class TextViewDayNight(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs, 0) {
    var fontPath: String? = null
    var backgroundRole: String? = null
    var textColorRole: String? = null

    init {
        setStyle(attrs)
        // fontPath is matched against three exact path strings. Anything else, including null when
        // the attribute is absent, falls back to the regular font.
        typeface = when(fontPath) {
            "res/font/prompt_medium.ttf" -> {
                ResourcesCompat.getFont(context, R.font.prompt_medium)
            }
            "res/font/prompt_light.ttf" -> {
                ResourcesCompat.getFont(context, R.font.prompt_light)
            }
            "res/font/prompt_semi_bold.ttf" -> {
                ResourcesCompat.getFont(context, R.font.prompt_semi_bold)
            }
            else -> {
                ResourcesCompat.getFont(context, R.font.prompt_regular)
            }
        }

        // At night the text is white whatever textColorRole says, so the role only matters by day.
        if(context.isDarkMode()) {
            setTextColor(Color.parseColor("#FFFFFF"))
        } else {
            // By day an on-primary or secondary role reads that preference, and any other role,
            // null included, uses the primary colour. An empty preference keeps the XML text
            // colour.
            if(textColorRole == "on-primary") {
                SessionPrefs.getPreference("pref_color_on_primary")?.let {
                    if(it.isNotEmpty()) {
                        setTextColor(Color.parseColor(it))
                    }
                }
            } else if(textColorRole == "secondary") {
                SessionPrefs.getPreference("pref_color_secondary")?.let {
                    if(it.isNotEmpty()) {
                        setTextColor(Color.parseColor(it))
                    }
                }
            } else {
                SessionPrefs.getPreference("pref_color_primary")?.let {
                    if(it.isNotEmpty()) {
                        it.parseHexColor()?.let { c -> setTextColor(c) }
                    }
                }
            }
        }

        // At night every view gets the night colour unless its role is transparent. By day only
        // the primary role changes the background, so other roles keep what the XML set.
        if(context.isDarkMode()) {
            if(backgroundRole == "transparent") {
                setBackgroundColor(
                    ResourcesCompat.getColor(resources, android.R.color.transparent, null)
                )
            } else {
                setBackgroundColor(
                    ResourcesCompat.getColor(resources, R.color.night_4_csv, null)
                )
            }
        } else {
            if(backgroundRole == "primary") {
                SessionPrefs.getPreference("pref_color_primary")?.let {
                    if(it.isNotEmpty()) {
                        it.parseHexColor()?.let { c -> setBackgroundColor(c) }
                    }
                }
            }
        }
    }

    private fun setStyle(attrs: AttributeSet?) {
        attrs?.let {
            context.obtainStyledAttributes(it, ThemeAttrs.themeAttrs)
                .apply {
                    // Indices follow ThemeAttrs.themeAttrs as read here: 0 is the background role,
                    // 1 the text colour role and 2 the font path.
                    fontPath = getString(2)
                    textColorRole = getString(1)
                    backgroundRole = getString(0)

                    recycle()
                }
        }
    }
}
