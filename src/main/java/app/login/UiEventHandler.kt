/*
 * Dispatches a callback value by kind to one of four screen updates, casting target to the screen
 * that kind belongs to. Kinds 0 and 1 show or hide a loading view from a Boolean. Kind 2 appends
 * loaded contents to the all-books list. Any other kind opens the publisher's books from a
 * book-details response, or shows its error message as a toast.
 */
package app.login

import android.content.Intent
import android.os.Bundle
import android.view.View
import app.ui.showToast
import com.telvatix.elibrary.android.R
import com.telvatix.elibrary.android.features.books.AllBooksActivity
import com.telvatix.elibrary.android.features.library.details.BookDetailsActivity
import com.telvatix.elibrary.android.features.login.SingleSignOnActivity
import com.telvatix.elibrary.android.features.publisher.PublisherBooksActivity
import com.telvatix.elibrary.android.model.response.ContentsResponseModel
import com.telvatix.utilities.android.models.ResponseModel
import settings.SettingsFragment

internal class UiEventHandler(private val target: Any, private val kind: Int) :
    (Any?) -> Unit {
    override fun invoke(p1: Any?) {

        when (kind) {
            0 -> {

            // The cast is to a non-null Boolean, so a null value fails here instead of hiding the
            // view; kind 1 works the same way.
            val state = p1 as Boolean
            val activity = target as SingleSignOnActivity

            when (state) {
                true -> activity.binding.loadingView.visibility = View.VISIBLE
                false -> activity.binding.loadingView.visibility = View.GONE
            }
}

1 -> {
    val state = p1 as Boolean
    val fragment = target as SettingsFragment
    when (state) {
        true -> fragment.binding.loadingView.visibility = View.VISIBLE
        false -> fragment.binding.loadingView.visibility = View.GONE
    }
}

2 -> {
    val resource = p1 as ResponseModel<*>? ?: return
    val activity = target as AllBooksActivity

    when (resource.status==true) {
        // Wrapping in a list and taking element 0 only null-checks the contents, so a null list
        // adds nothing.
        true -> listOf(activity.allBooksVm.contents.value)
            .getOrNull(0)?.let { activity.allBooksAdapter.addItems(it) }
        false -> {
            resource.message?.let { activity.showToast(it) }
        }
    }
}
else -> {val resource = p1 as ResponseModel<*>?
    val activity = target as BookDetailsActivity
    // A null resource or a null status takes the false branch, where a null message shows no
    // toast.
    when (resource?.status==true) {
        true -> {
                val intent = Intent(activity, PublisherBooksActivity::class.java)
                val bundle = Bundle()
                bundle.putParcelable(
                    "publisher-books",
                    resource!!.data as ContentsResponseModel?
                )
                bundle.putString("publisher-name", activity.currentName)
                bundle.putString("license-type", activity.licenseType.label)
                intent.putExtras(bundle)
                activity.startActivity(intent)
                activity.overridePendingTransition(
                    R.anim.anim_slide_in_right,
                    R.anim.anim_slide_out_left
                )

        }
        false -> {
            resource?.message?.let { activity.showToast(it) }
        }
    }
}
}
    }
}
