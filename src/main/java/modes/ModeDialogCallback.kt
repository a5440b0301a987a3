package modes

/**
 * The "change mode" dialog's positive button (kind 1: settings to kiosk); runs the switch it wraps.
 */
class ModeDialogCallback(private val action: () -> Unit, private val kind: Int) : () -> Unit {
    override fun invoke() {
        action()
    }
}
