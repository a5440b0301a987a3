/*
 * Callback that takes a license id and queue position, keeps the id only when it is a UUID, copies
 * a positive queue number into both waiting fields, marks the model waiting-listed and rebinds the
 * rent button. A zero or negative queue number leaves the waiting fields unchanged.
 */
package app.rental

import android.widget.Button
import app.content.LoanAction
import app.ui.isUuid
import app.ui.list.ContentActionListener
import com.telvatix.components.android.model.ContentModel

internal class LicenseAction(
        private val button: Button,
        private val handler: ContentActionListener,
        private val model: ContentModel,
        private val onDone: () -> Unit,
        private val force: Boolean
) : (String, Int) -> Unit {

    override fun invoke(licenseId: String, queueNumber: Int) {
        (if (licenseId.isUuid()) licenseId else null)?.also { model.licenseId = it }
        if (queueNumber > 0) {
            model.waitingAmount = queueNumber
            model.waitingQueue = queueNumber
        }
        model.rentalStatus = LoanAction.WAITING_LISTED.label
        RentalButtonStyler.bindRentButton(button, handler, model, onDone, force)
    }
}
