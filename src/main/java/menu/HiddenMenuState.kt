package menu

/**
 * State of the hidden token menu of the contact screen: how often it was tapped since the last
 * check, and whether the menu is blocked. HiddenMenuTokenJob reads and resets it.
 */
object HiddenMenuState {
    var tapCount: Int = 0
    var isBlocked: Boolean = false
}
