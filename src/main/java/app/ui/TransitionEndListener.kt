package app.ui

import android.transition.Transition
import android.transition.TransitionListenerAdapter

/**
 * Transition listener that invokes a callback when the transition ends.
 */
class TransitionEndListener(private val callback: () -> Unit) : TransitionListenerAdapter() {
    /**
     * The callback runs after the superclass handling, once for every end event of each transition
     * this listener is added to.
     */
    override fun onTransitionEnd(transition: Transition) {
        super.onTransitionEnd(transition)
        callback.invoke()
    }
}
