/*
 * Holds two values whose types depend on the constructor used. With the store, first is the store
 * and second is whatever load returns for the book. With the toolbar, the values are the toolbar
 * binding and the list. bind builds the second form after it checks, in a fixed order, that each
 * required child exists.
 */
package app.bookmark.listeners

import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.binding.ToolbarBinding
import app.readings.db.ProgressStore
import androidx.viewbinding.ViewBindings

// Holds either the bookmark DAO with its bookmark LiveData, or a bound toolbar with its list view.
class PdfBookmarkRepository {

    /**
     * Callers cast these to the types the constructor stored; any other cast fails when the code
     * runs.
     */
    val first: Any
    val second: Any

    constructor(pdfBookmarkDao: ProgressStore, bookId: String) {
        first = pdfBookmarkDao
        // load is called once here, so second stays tied to this one book id.
        second = pdfBookmarkDao.load(bookId)
    }

    constructor(toolbar: ToolbarBinding, recyclerView: RecyclerView) {
        first = toolbar
        second = recyclerView
    }

    companion object {

        @JvmStatic
        fun bind(view: View): PdfBookmarkRepository {
            // id always holds the view under check, so the exception names the first child that is
            // missing.
            var id = 2131362273
            if ((ViewBindings.findChildViewById(view, 2131362273) as TextView?) != null) {
                id = 2131362340
                val toolbarView = ViewBindings.findChildViewById<View>(view, 2131362340)
                if (toolbarView != null) {
                    val toolbar = ToolbarBinding.bind(toolbarView)
                    val recyclerView = ViewBindings.findChildViewById(view, 2131363110) as RecyclerView?
                    if (recyclerView != null) {
                        // These children are only checked for presence and are not kept.
                        if ((ViewBindings.findChildViewById(view, 2131363119) as RelativeLayout?) != null) {
                            if ((ViewBindings.findChildViewById(view, 2131363362) as TextView?) != null) {
                                if ((ViewBindings.findChildViewById(view, 2131363384) as TextView?) != null) {
                                    if ((ViewBindings.findChildViewById(view, 2131363444) as TextView?) != null) {
                                        // If the root is not a ConstraintLayout, this throws
                                        // ClassCastException and not the missing-view error.
                                        view as ConstraintLayout
                                        return PdfBookmarkRepository(toolbar, recyclerView)
                                    }
                                    id = 2131363444
                                } else {
                                    id = 2131363384
                                }
                            } else {
                                id = 2131363362
                            }
                        } else {
                            id = 2131363119
                        }
                    } else {
                        id = 2131363110
                    }
                }
            }
            val resourceName = view.resources.getResourceName(id)
            // Every missing child ends here with a NullPointerException that gives the resource
            // name.
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
    }

}
