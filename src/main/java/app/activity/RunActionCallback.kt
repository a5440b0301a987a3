package app.activity

/** A confirm dialog's positive button: runs the wrapped action. */
class RunActionCallback(private val action: () -> Unit) : () -> Unit {
    override fun invoke() {
        action()
    }
}
