/*
 * Tab layout coloured once at construction. The indicator and the tab text share one colour: white
 * at night, or the on-primary preference by day. The background is a night colour resource at
 * night, or the primary preference by day.
 */
package com.telvatix.elibrary.android.custom

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.AttributeSet
import com.google.android.material.tabs.TabLayout
import session.prefs.SessionPrefs
import androidx.core.content.res.ResourcesCompat
import app.ui.isDarkMode
import app.ui.parseHexColor

class TabDayNight(context: Context, attrs: AttributeSet?) : TabLayout(context, attrs, 0) {
    init {

        // White is the fallback at every step: a missing (null), empty or unparsable preference
        // gives white. At night the preference value is ignored, and both branches give white.
        var color: Int = SessionPrefs.getPreference("pref_color_on_primary")?.let {
            if(context.isDarkMode()) {
                Color.parseColor("#FFFFFF")
            } else {
                if (it.isNotEmpty()) {
                    it.parseHexColor() ?: Color.WHITE
                } else {
                    Color.WHITE
                }
            }
        } ?: Color.WHITE

        // Both states get the same colour, so selected and unselected tab text look alike and only
        // the indicator marks the selection.
        val selected = intArrayOf(
            color, color
        )
        val states = arrayOf(
            intArrayOf(android.R.attr.state_selected),
            intArrayOf(-android.R.attr.state_selected)
        )

        setSelectedTabIndicatorColor(color)
        setTabTextColors(ColorStateList(states, selected))

        if(context.isDarkMode()) {
            setBackgroundColor(
                ResourcesCompat.getColor(
                    context.resources,
                    com.telvatix.elibrary.android.R.color.night_4_csv, null
                )
            )
        } else {
            // By day an empty or unparsable primary preference leaves the background as inflated.
            SessionPrefs.getPreference("pref_color_primary")?.let {
                if(it.isNotEmpty()) {
                    it.parseHexColor()?.let { c -> setBackgroundColor(c) }
                }
            }
        }
    }
}
