package app.waiting

/**
 * Receives row actions by name, such as "cancel", with optional id, position, count and label.
 */
interface ActionListener {
    fun onAction(action: String?, bookId: String?, position: Int?, count: Int?, label: String?)
}
