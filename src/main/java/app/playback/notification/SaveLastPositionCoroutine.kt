package app.playback.notification

import com.melnetec.mediaplayer.database.MediaPlayerRoomDatabase

import entities.LastPlaybackPosition

import kotlinx.coroutines.CoroutineScope

class SaveLastPositionCoroutine(private val service: PlaybackNotificationService, private val position: LastPlaybackPosition) : suspend (CoroutineScope) -> Unit {
    /**
     * This does not switch dispatchers, so the insert runs on whichever dispatcher launches this
     * block.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        MediaPlayerRoomDatabase.holder.getInstance(service).getMediaDao().insert(position)
    }
}
