package app.license

import app.bookdetails.BookDetailsFragment

/**
 * Positive action of a licence dialog; kind decides how target is cast. Kind 2 (BookDetailsFragment):
 * the member on the waiting list confirmed leaving it, so the booking of the shown content is
 * cancelled. Without content or a content id nothing happens.
 */
class LicenseCallback(private val target: Any, private val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            2 -> {
                val fragment = target as BookDetailsFragment
                val contentId = fragment.content?.contentId ?: return
                fragment.bookDetailsVm.cancelWaiting(contentId)
            }
        }
    }
}
