package com.telvatix.elibrary.android.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.binding.ToolbarBinding
import com.telvatix.elibrary.android.R

/**
 * Views of the all-books screen (layout/activity_all_books.xml): the toolbar, the books grid and
 * the loading bar (owner, as the loading observers read it).
 */
class ActivityAllBooksBinding(
    val root: LinearLayout,
    val toolbar: ToolbarBinding,
    val recyclerView: RecyclerView,
    val owner: ProgressBar
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityAllBooksBinding =
            bind(inflater.inflate(R.layout.activity_all_books, null, false))

        /** A missing view throws a NullPointerException naming its id. */
        @JvmStatic
        fun bind(view: View): ActivityAllBooksBinding {
            val toolbar = ViewBindings.findChildViewById<View>(view, R.id.toolbar)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.toolbar))
            val list = ViewBindings.findChildViewById<RecyclerView>(view, R.id.recycler_view)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.recycler_view))
            val progress = ViewBindings.findChildViewById<ProgressBar>(view, R.id.progress_bar)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.progress_bar))
            return ActivityAllBooksBinding(view as LinearLayout, ToolbarBinding.bind(toolbar), list, progress)
        }
    }
}
