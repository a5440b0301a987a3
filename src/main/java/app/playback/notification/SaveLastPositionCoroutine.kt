/*
 * Inserts a ListeningSession record through the media DAO of the Room database obtained for the
 * service. It runs as a suspend block that takes a coroutine scope.
 */
package app.playback.notification

import com.melnetec.mediaplayer.database.MediaPlayerRoomDatabase

import app.listening.ListeningSession

import kotlinx.coroutines.CoroutineScope

class SaveLastPositionCoroutine(private val service: PlaybackNotificationService, private val position: ListeningSession) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        MediaPlayerRoomDatabase.getDatabase(service).getMediaDao().insert(position)
    }
}
