package mainscreen

import com.telvatix.elibrary.android.features.main.MainActivity

/**
 * Runs the confirmed action of a dialog.
 */
class ConfirmAction(private val action: () -> Unit) : () -> Unit {
    override fun invoke() {
        action()
    }
}
