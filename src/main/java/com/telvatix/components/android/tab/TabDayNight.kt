/*
 * A TabLayout that picks its selected, unselected and background colors either from dark mode or
 * from XML string attributes, and restyles itself whenever one of them changes. The constructor
 * copies the attributes into string fields first and then assigns each color property. Every
 * setter calls applyColors with the other two current values, so construction applies colors
 * several times, and the last pass uses all three final values.
 */
package com.telvatix.components.android.tab

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.AttributeSet
import androidx.annotation.ColorInt
import androidx.core.content.res.ResourcesCompat
import com.google.android.material.tabs.TabLayout
import com.telvatix.components.android.R
import app.ui.isDarkMode
import app.ui.parseHexColor

class TabDayNight(context: Context, attrs: AttributeSet?) : TabLayout(context, attrs, 0) {

    /**
     * Raw color strings from XML; empty means the attribute was absent or no AttributeSet was
     * passed.
     */
    private var activeColorAttr: String = ""
    private var inactiveColorAttr: String = ""
    private var bgColorAttr: String = ""

    /**
     * Assigning any of the three properties restyles the bar at once. During init, the properties
     * not yet assigned still hold Color.GRAY.
     */
    var activeColor: Int = Color.GRAY
        set(value) {
            field = value
            applyColors(value, inactiveColor, bgColor)
        }

    var inactiveColor: Int = Color.GRAY
        set(value) {
            field = value
            applyColors(activeColor, value, bgColor)
        }

    var bgColor: Int = Color.GRAY
        set(value) {
            field = value
            applyColors(activeColor, inactiveColor, value)
        }

    init {
        // Must run before the assignments below, which read the strings it fills.
        setStyle(attrs)
        // initializing themes
        activeColor = (if (context.isDarkMode())
            Color.parseColor("#0066FF")
        else
            if (activeColorAttr.isNotEmpty()) Color.parseColor(activeColorAttr) else Color.WHITE)
        // Here a null from parseHexColor falls back to white. The active color above goes through
        // Color.parseColor instead.
        inactiveColor = (if (context.isDarkMode())
            Color.parseColor("#BDBDBD")
        else
            if (inactiveColorAttr.isNotEmpty()) inactiveColorAttr.parseHexColor() ?: Color.WHITE else Color.WHITE)
        // In dark mode the background comes from a color resource rather than from a literal.
        bgColor = (if (context.isDarkMode())
            ResourcesCompat.getColor(context.resources, R.color.colorElibPrimaryDark, null)
        else
            if (bgColorAttr.isNotEmpty()) bgColorAttr.parseHexColor() ?: Color.WHITE else Color.WHITE)
        // Repeats the call the last setter already made, with the same three values.
        applyColors(activeColor, inactiveColor, bgColor)
    }

    private fun setStyle(attrs: AttributeSet?) {
        attrs?.let {
            // The typed array is recycled once the three strings are copied out.
            val typedArray = context.obtainStyledAttributes(it, R.styleable.TabDayNight)
            typedArray.apply {
                activeColorAttr = getString(R.styleable.TabDayNight_activeColor) ?: ""
                inactiveColorAttr = getString(R.styleable.TabDayNight_inactiveColor) ?: ""
                bgColorAttr = getString(R.styleable.TabDayNight_bgColor) ?: ""
                recycle()
            }
        }
    }

    fun applyColors(@ColorInt activeColor: Int, @ColorInt inactiveColor: Int, @ColorInt bgColor: Int) {
        val colors = intArrayOf(activeColor, inactiveColor)

        // A ColorStateList takes the first state set that matches, and the negative attribute
        // means "not selected". The selected tab therefore gets activeColor and every other tab
        // gets inactiveColor.
        val states = arrayOf(intArrayOf(android.R.attr.state_selected), intArrayOf(-android.R.attr.state_selected))

        this.setBackgroundColor(bgColor)
        setSelectedTabIndicatorColor(activeColor)
        setTabTextColors(ColorStateList(states, colors))
    }
}
