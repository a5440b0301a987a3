package app.view.walk

import android.view.ViewGroup
import java.util.NoSuchElementException

/**
 * Depth-first iterator over a view tree: descends into a child group as soon
 * as it is returned and resumes the parent's children once it is exhausted.
 */
class AllViewsIterator<T>(
    child: ViewGroupChildIterator,
) : MutableIterator<T> {

    /**
     * Holds the iterator of the level being walked; parents' iterators wait on the stack.
     */
    private var current = child as Iterator<Any?>
    private val stack = ArrayList<Iterator<Any?>>()

    /**
     * Checking only the current level is enough because next() pops exhausted levels before it
     * returns.
     */
    override fun hasNext(): Boolean = current.hasNext()

    @Suppress("UNCHECKED_CAST")
    override fun next(): T {
        val view = current.next()
        val children = if (view is ViewGroup) {
            ViewGroupChildIterator(view)
        } else {
            null
        }
        // Descends only into groups that have children; an empty group is returned like a leaf.
        if (children != null &&
            children.hasNext()
        ) {
            stack.add(current)
            current = children
            return view as T
        }
        // After the last child of a subtree, pops back to the nearest ancestor with children left,
        // so hasNext() reports the whole tree.
        while (!current.hasNext() && stack.isNotEmpty()) {
            current = stack.last()
            if (stack.isEmpty()) {
                throw NoSuchElementException("List is empty.")
            }
            stack.removeAt(stack.lastIndex)
        }
        return view as T
    }

    override fun remove() {
        throw UnsupportedOperationException("Operation is not supported for read-only collection")
    }

}
