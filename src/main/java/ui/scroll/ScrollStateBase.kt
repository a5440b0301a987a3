/*
 * Sealed scroll state whose single variant holds an optional OverScroller that stays null until it
 * is assigned.
 */
package ui.scroll

import android.widget.OverScroller

sealed class ScrollStateBase {
    class OverScrollerState : ScrollStateBase() {
        var scroller: OverScroller? = null
    }
}
