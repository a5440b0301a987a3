/*
 * A deferred click action built by one of two constructors. The private primary constructor means
 * owner is only a WaitingListActivity or a PopularBookViewHolder. The waiting-list form adds a
 * license to the book-details view model. The holder form marks the model as rented and forwards
 * the click to the holder's actions.
 */
package app.waiting

import android.view.View
import app.banner.PopularBookViewHolder
import app.content.AvailabilityType
import com.telvatix.components.android.model.ContentModel
import com.telvatix.elibrary.android.features.waiting.WaitingListActivity

class ClickAction private constructor(private val owner: Any, private val subject: Any?, private val argument: Any?) : () -> Unit {

    constructor(licenseType: String?, activity: WaitingListActivity, contentId: String) : this(activity, licenseType, contentId)
    constructor(view: View, contentModel: ContentModel?, holder: PopularBookViewHolder) : this(holder, contentModel, view)

    override fun invoke() {
        when (owner) {
            is WaitingListActivity -> {
                // Only the exact string "Private" gives PRIVATE; null or any other license type
                // gives RENT.
                val availability = if (subject as String? == "Private") AvailabilityType.PRIVATE else AvailabilityType.RENT
                owner.bookDetailsVm.addLicense(argument as String, availability)
            }
            else -> {
                // The status is set before forwarding, so onLicenseClicked already sees "Rented".
                val model = subject as ContentModel?
                model?.rentalStatus = "Rented"
                (owner as PopularBookViewHolder).actions?.onLicenseClicked(owner.absoluteAdapterPosition, model, argument as View)
            }
        }
    }
}
