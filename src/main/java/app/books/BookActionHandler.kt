/*
 * Callback whose kind picks its job: kind 0 handles a books response for AllBooksActivity, and any
 * other kind checks a license list for BookDetailsActivity. The target must be the activity
 * matching the kind, or the cast throws.
 */
package app.books

import app.activity.Navigator.disableSubmitButton
import app.dialog3.ThemeActivity
import app.license2.License
import app.ui.showToast
import com.telvatix.elibrary.android.features.books.AllBooksActivity
import com.telvatix.elibrary.android.features.library.details.BookDetailsActivity
import com.telvatix.utilities.android.models.ResponseModel

@Suppress("UNCHECKED_CAST")
class BookActionHandler(
    private val target: ThemeActivity,
    private val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (kind) {
            // On success it adds the view model's contents rather than the response data, so the
            // fetch must already have appended the page.
            0 -> {
                (p1 as ResponseModel<*>?)?.let {
                    val activity = target as AllBooksActivity
                    if (it.status == true) {
                        val books = activity.allBooksVm.contents.value
                        books?.let { activity.allBooksAdapter.addItems(it) }
                    } else {
                        it.message?.let { message -> activity.showToast(message) }
                    }
                }
            }

            else -> {
                val licenses: List<License> = p1 as List<License>
                val activity = target as BookDetailsActivity
                // Only the first license matching the shown content's id counts; with no match the
                // screen is left unchanged.
                val license = licenses.filter { it.contentId == activity.content?.contentId }.firstOrNull()
                if (license != null) {
                    // A Sample license rebinds the details, while any other license type disables
                    // the submit button.
                    if (license.licenseType == "Sample") {
                        activity.bindDetails()
                    } else {
                        disableSubmitButton(activity)
                    }
                }
            }
        }
        return Unit
    }

}
