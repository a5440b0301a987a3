package app.playback.notification

import com.melnetec.mediaplayer.database.MediaPlayerRoomDatabase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Reads the position of the newest listening session of the episode (0 when there is none) and
 * hands it to onLoaded on the main thread, where the player may be used.
 */
class LoadLastPositionCoroutine(
    private val service: PlaybackNotificationService,
    private val episodeId: String,
    private val onLoaded: (Long) -> Unit
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val position = try {
            MediaPlayerRoomDatabase.getDatabase(service).getMediaDao().getLastPosition(episodeId) ?: 0L
        } catch (e: Throwable) {
            e.printStackTrace()
            0L
        }
        withContext(Dispatchers.Main) {
            onLoaded(position)
        }
    }
}
