package dao

import app.listening.ListeningSession

/**
 * Listening sessions of the media player: each pause or stop stores one, and the newest one of an
 * episode gives the position to resume from.
 */
interface MediaDao {

    fun insert(session: ListeningSession)

    fun getLastPosition(episodeId: String): Long?
}
