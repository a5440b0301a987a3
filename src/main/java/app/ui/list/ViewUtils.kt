package app.ui.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/** View helpers of the list screens. */
object ViewUtils {
    /** The inflater of [parent]'s context; [name] names the argument in the error for a null parent. */
    @JvmStatic
    fun inflaterFor(parent: ViewGroup?, name: String): LayoutInflater {
        requireNotNull(parent) { "$name must not be null" }
        return LayoutInflater.from(parent.context)
    }

    /** Inflates [layoutRes] with [parent]'s inflater into [root], attached or not. */
    @JvmStatic
    fun inflateView(parent: ViewGroup?, name: String, layoutRes: Int, root: ViewGroup?, attachToRoot: Boolean): View =
        inflaterFor(parent, name).inflate(layoutRes, root, attachToRoot)
}
