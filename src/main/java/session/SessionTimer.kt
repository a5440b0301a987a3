package session

/**
 * Whether the app is in the background and how long it has been idle; screens clear both when
 * they come to the foreground and set the background flag when they stop.
 */
object SessionTimer {
    @JvmStatic
    var isInBackground: Boolean = false

    @JvmStatic
    var idleCount: Int = 0
}
