package dialogs

/**
 * A confirm dialog's positive button. kind tells the caller's dialogs apart (1: settings' change
 * password); each runs its wrapped action.
 */
class ConfirmCallback(private val action: () -> Unit, private val kind: Int) : () -> Unit {
    override fun invoke() {
        action()
    }
}
