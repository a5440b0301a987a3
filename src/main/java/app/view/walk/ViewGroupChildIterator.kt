/*
 * Steps through a group's direct children by index; remove deletes the child last returned and
 * steps the index back so none is skipped.
 */
package app.view.walk

import android.view.View
import android.view.ViewGroup

class ViewGroupChildIterator(
    private val group: ViewGroup,
) : MutableIterator<View> {

    private var index = 0

    override fun next(): View = group.getChildAt(index++) ?: throw IndexOutOfBoundsException()

    override fun hasNext(): Boolean = index < group.childCount

    override fun remove() {
        group.removeViewAt(--index)
    }
}
