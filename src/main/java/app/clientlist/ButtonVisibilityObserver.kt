/*
 * Shows the row's delete button for true and hides it (GONE) for false or null, animating the
 * change within the item layout.
 */
package app.clientlist

import android.transition.TransitionManager
import android.view.View

class ButtonVisibilityObserver(
    private val holder: ClientViewHolder,
) : Function1<Boolean?, Unit> {

    override fun invoke(value: Boolean?) {
        if (value == true) {
            // The delayed transition must start before the visibility change so that change is
            // captured and animated.
            TransitionManager.beginDelayedTransition(
                holder.binding.itemLayout,
            )
            holder.binding.deleteButton.visibility = View.VISIBLE
        } else {
            TransitionManager.beginDelayedTransition(
                holder.binding.itemLayout,
            )
            holder.binding.deleteButton.visibility = View.GONE
        }
    }

}
