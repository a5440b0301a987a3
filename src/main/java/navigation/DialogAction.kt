package navigation

/**
 * The confirm action of a dialog, run when the user confirms.
 */
class DialogAction(private val action: () -> Unit) : () -> Unit {
    override fun invoke() {
        action()
    }
}
