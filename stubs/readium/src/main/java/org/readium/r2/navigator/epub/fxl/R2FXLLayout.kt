// Stand-in for the Readium toolkit (org.readium.r2.navigator), which the Maven registry does not serve.
// Only the members the app calls; behaviour worked out from the app's callers.
package org.readium.r2.navigator.epub.fxl

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/** Holds the web views (left, right or single) of a fixed-layout page. */
class R2FXLLayout(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs)
