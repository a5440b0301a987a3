/*
 * Moves each page against its normal place so that the pages beside the centred one show a fixed
 * strip. The shift follows the pager's orientation and is mirrored in right-to-left layouts.
 */
package app.banner

import com.telvatix.elibrary.android.R

import androidx.viewpager2.widget.ViewPager2
import android.view.View
import kotlin.math.roundToInt

/**
 * A [androidx.viewpager2.widget.ViewPager2.PageTransformer] which ensures that views adjacent
 * to the centered view have the correct margin applied.
 */
class OffsetPageTransformer(val pageMargin: Int?) : ViewPager2.PageTransformer {

  override fun transformPage(page: View, position: Float) {
    // Pages whose grandparent is not a ViewPager2 are left as they are.
    val viewpager2 = (page.parent.parent as? ViewPager2) ?: return

    val context = viewpager2.context
    val resources = context.resources
    val width = resources.displayMetrics.widthPixels

    val peek = resources.getDimension(R.dimen.default_categories_margin).roundToInt()
    val pageMarginDefault = resources.getDimension(R.dimen.view_pager_page_width).roundToInt()

    // Width 1080, peek 40 and margin 60 give an offset of -980 at position 1.
    val offset = position * -(width - peek - (pageMargin ?: pageMarginDefault))

    if (viewpager2.orientation == ViewPager2.ORIENTATION_HORIZONTAL) {
      page.translationX = if (viewpager2.layoutDirection == View.LAYOUT_DIRECTION_RTL) -offset else offset
    } else {
      page.translationY = offset
    }
  }
}
