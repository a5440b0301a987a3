/*
 * Reads the player's current playback position, for use as a suspend block passed to withContext.
 */
package app.playback.notification

import kotlinx.coroutines.CoroutineScope

class CurrentPositionCoroutine(private val service: PlaybackNotificationService) : suspend (CoroutineScope) -> Long {
    override suspend fun invoke(scope: CoroutineScope): Long {
        return service.player.currentPosition
    }
}
