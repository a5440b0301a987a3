package notifications

import android.app.NotificationChannel
import android.app.NotificationManager
import android.os.Build
import androidx.annotation.RequiresApi

/**
 * The notification channel that the playback service posts its player notification to.
 */
object PlaybackChannelFactory {

    const val CHANNEL_ID = "playback-notification-channel"

    const val NOTIFICATION_ID = 1001

    @RequiresApi(Build.VERSION_CODES.O)
    fun create(): NotificationChannel {
        // Low importance keeps the media notification silent.
        val channel = NotificationChannel(CHANNEL_ID, "Playback", NotificationManager.IMPORTANCE_LOW)
        channel.description = "Audio playback controls"
        channel.setShowBadge(false)
        return channel
    }
}
