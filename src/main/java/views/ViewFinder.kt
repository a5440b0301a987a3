package views

import android.view.View
import androidx.viewbinding.ViewBindings

/** Finds a view of a binding's layout by id, as the generated bindings do (id first). */
object ViewFinder {
    @JvmStatic
    fun findChildViewById(id: Int, view: View): View? = ViewBindings.findChildViewById(view, id)
}
