package app.rental

import android.widget.Button
import app.content.LoanAction
import app.ui.list.ContentActionListener
import com.telvatix.components.android.model.ContentModel

/**
 * Marks the model as on the waiting list and rebinds the rent button.
 */
internal class WaitingListAction(
        private val button: Button,
        private val handler: ContentActionListener,
        private val model: ContentModel,
        private val onDone: () -> Unit,
        private val force: Boolean
) : () -> Unit {
    override fun invoke() {
        // The status is changed before the rebind, since bindRentButton is given this same model.
        model.rentalStatus = LoanAction.WAITING_LIST.label
        RentalButtonStyler.bindRentButton(button, handler, model, onDone, force)
    }
}
