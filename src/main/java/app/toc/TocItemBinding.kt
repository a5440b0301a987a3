package app.toc

import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

/** Views of one table of contents row (layout toc_item): the title and the divider under it. */
class TocItemBinding(val root: LinearLayout, val divider: FrameLayout, val title: TextView)
