// Stand-in for the Readium toolkit (org.readium.r2.navigator), which the Maven registry does not serve.
// Only the members the app calls; behaviour worked out from the app's callers.
package org.readium.r2.navigator.pager

import android.content.Context
import android.util.AttributeSet
import androidx.viewpager.widget.ViewPager

/** The pager that shows a publication's resources one page fragment each. */
class R2ViewPager(context: Context, attrs: AttributeSet? = null) : ViewPager(context, attrs)
