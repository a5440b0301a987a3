/*
 * No-argument callback that passes its button, listener, model, completion callback and force flag
 * unchanged to RentalButtonStyler.bindRentButton after updating the status.
 */
package app.rental

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import app.R
import app.content.LoanAction
import app.ui.list.ContentActionListener
import com.telvatix.components.android.model.ContentModel

/**
 * Hides the sibling stop button, marks the model as rented and rebinds the rent button.
 */
internal class RentAction(
        private val button: Button,
        private val handler: ContentActionListener,
        private val model: ContentModel?,
        private val onDone: () -> Unit,
        private val force: Boolean
) : () -> Unit {

    override fun invoke() {
        // Any failure while finding or hiding the stop button is only printed, so the status
        // update and rebinding still run.
        try {
            val parent = button.parent as? ViewGroup
            val stop = parent?.findViewById<Button>(R.id.stop)
            stop?.visibility = View.GONE
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        // A null model skips the status change, but the button is still rebound.
        model?.rentalStatus = LoanAction.RENTED.label
        RentalButtonStyler.bindRentButton(button, handler, model, onDone, force)
    }
}
