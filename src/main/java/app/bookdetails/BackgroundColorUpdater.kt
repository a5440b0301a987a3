/*
 * Callback that ignores its Pair argument and paints target's background with colorSource's
 * transparentColor.
 */
package app.bookdetails

import android.widget.ImageView

internal class BackgroundColorUpdater(private val target: ImageView, private val colorSource: ColorItemViewHolder) :
        Function1<Pair<*, *>, Unit> {
    override fun invoke(p1: Pair<*, *>) {
            target.setBackgroundColor(colorSource.transparentColor)
        }
}
