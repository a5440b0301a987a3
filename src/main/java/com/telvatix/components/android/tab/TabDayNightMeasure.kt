/*
 * A TabLayout with the same dark-mode and XML color handling as TabDayNight, reading attributes
 * with a tab prefix, that also gives every tab an equal minimum width. The constructor reads the
 * attribute strings, then assigns the three colors, each setter re-applying all of them. On each
 * measure pass, the tab views get minimum widths computed from the offered width before the normal
 * TabLayout measuring runs.
 */
package com.telvatix.components.android.tab

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.annotation.ColorInt
import androidx.core.content.res.ResourcesCompat
import com.google.android.material.tabs.TabLayout
import com.telvatix.components.android.R
import app.ui.isDarkMode
import app.ui.parseHexColor

class TabDayNightMeasure(context: Context, attrs: AttributeSet?) : TabLayout(context, attrs, 0) {

    private var activeColorAttr: String = ""
    private var inactiveColorAttr: String = ""
    /**
     * An empty string means the attribute was absent, and the light-mode color then falls back to
     * white.
     */
    private var bgColorAttr: String = ""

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
        // Must precede the color assignments, which read the strings filled here.
        setStyle(attrs)
        // initializing themes
        activeColor = (if (context.isDarkMode())
            Color.parseColor("#0066FF")
        else
            if (activeColorAttr.isNotEmpty()) Color.parseColor(activeColorAttr) else Color.WHITE)
        // A null from parseHexColor falls back to white; the active color above uses
        // Color.parseColor instead.
        inactiveColor = (if (context.isDarkMode())
            Color.parseColor("#BDBDBD")
        else
            if (inactiveColorAttr.isNotEmpty()) inactiveColorAttr.parseHexColor() ?: Color.WHITE else Color.WHITE)
        bgColor = (if (context.isDarkMode())
            ResourcesCompat.getColor(context.resources, R.color.colorElibPrimaryDark, null)
        else
            if (bgColorAttr.isNotEmpty()) bgColorAttr.parseHexColor() ?: Color.WHITE else Color.WHITE)
        // Repeats the final setter's call with the same three values.
        applyColors(activeColor, inactiveColor, bgColor)
    }

    private fun setStyle(attrs: AttributeSet?) {
        attrs?.let {
            // Uses this view's own styleable, and the typed array is recycled after the strings
            // are copied.
            val typedArray = context.obtainStyledAttributes(it, R.styleable.TabDayNightMeasure)
            typedArray.apply {
                activeColorAttr = getString(R.styleable.TabDayNightMeasure_tabActiveColor) ?: ""
                inactiveColorAttr = getString(R.styleable.TabDayNightMeasure_tabInactiveColor) ?: ""
                bgColorAttr = getString(R.styleable.TabDayNightMeasure_tabBgColor) ?: ""
                recycle()
            }
        }
    }

    fun applyColors(@ColorInt activeColor: Int, @ColorInt inactiveColor: Int, @ColorInt bgColor: Int) {
        val colors = intArrayOf(activeColor, inactiveColor)

        // The selected state comes first, because a ColorStateList uses the first matching state
        // set.
        val states = arrayOf(intArrayOf(android.R.attr.state_selected), intArrayOf(-android.R.attr.state_selected))
        this.setBackgroundColor(bgColor)
        setSelectedTabIndicatorColor(activeColor)
        setTabTextColors(ColorStateList(states, colors))
    }

    // spreads the available width evenly over the tabs, giving the remainder to the first ones
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        try {
            // Treats the first child as the strip holding one view per tab. A failed cast or
            // lookup is caught and printed, and measuring still continues.
            val mTabStrip = getChildAt(0) as ViewGroup
            val mChildCount = mTabStrip.childCount
            // With no tabs the loop is skipped, which also avoids dividing by zero.
            if (mChildCount > 0) {

                val totalWidth = MeasureSpec.getSize(widthMeasureSpec)
                // Example: 1000 px over 3 tabs gives 333 each with a remainder of 1, so the first
                // tab's minimum is 334 and the other two get 333.
                var childWidth = totalWidth / mChildCount
                var rem = totalWidth % mChildCount
                for (i in 0 until mTabStrip.childCount) {
                    val child = mTabStrip.getChildAt(i)
                    if (rem > 0) {
                        // This sets only a lower bound. The actual widths still come from the
                        // super.onMeasure call below.
                        child.minimumWidth = childWidth + 1
                        rem--
                    } else {
                        child.minimumWidth = childWidth
                    }
                }
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        // Runs after the minimums are set so this pass sees them, and it runs even if the try
        // block failed.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }
}
