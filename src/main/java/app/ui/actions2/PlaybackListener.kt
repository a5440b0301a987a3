/*
 * Callbacks a player uses to report readiness, and position, duration and percentage.
 */
package app.ui.actions2

internal interface PlaybackListener {
    fun onReady()
    fun onPositionChanged(millis: Int, duration: Int, percent: Int)
}
