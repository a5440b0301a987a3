/*
 * Bottom navigation bar whose item text and icon colours are chosen once, at construction, from
 * session colour preferences and the system night mode. Checked items get one colour and unchecked
 * items another. setMenu replaces the items at runtime.
 */
package com.telvatix.elibrary.android.custom

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.graphics.Color
import android.util.AttributeSet
import com.google.android.material.bottomnavigation.BottomNavigationView
import session.prefs.SessionPrefs
import app.ui.parseHexColor

class BottomNavViewDayNight @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?
) : BottomNavigationView(context, attrs, 0) {

    init {
        // Masking uiMode down to its night bits means only UI_MODE_NIGHT_YES counts as night. An
        // undefined or "no" night setting takes the day branch.
        val isNightMode =
            (context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES

        val defaultColor = SessionPrefs.getPreference("pref_color_grey_5").parseHexColor() ?: Color.GRAY
        val colorSelected = if (isNightMode) {
            Color.WHITE
        } else {
            SessionPrefs.getPreference("pref_color_primary").parseHexColor() ?: Color.BLACK
        }

        // Colours pair with states by index: the checked state gets colorSelected and the negated
        // state, which matches every unchecked item, gets defaultColor.
        val colors = intArrayOf(colorSelected, defaultColor)
        val states = arrayOf(
            intArrayOf(android.R.attr.state_checked),
            intArrayOf(-android.R.attr.state_checked)
        )

        itemTextColor = ColorStateList(states, colors)
        itemIconTintList = ColorStateList(states, colors)
    }

    /** Replaces the navigation's items with those of the given menu resource. */
    fun setMenu(menuRes: Int) {
        // Clearing first stops inflateMenu from appending the new items after the old ones.
        menu.clear()
        inflateMenu(menuRes)
    }
}
