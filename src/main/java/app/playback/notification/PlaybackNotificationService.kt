/*
 * Hosts media playback in a lifecycle-aware service that owns one ExoPlayer, a media session and a
 * PlayerNotificationManager, all built in onCreate before any start command uses them.
 * onStartCommand reads intent extras. A non-empty source URI launches LoadLastPositionCoroutine on
 * the IO scope with a PlayRequestCallback, which loads that URI, attaches the player to the
 * notification and starts a flow that saves the position. Without a URI, the stop or resume flags
 * pause or play the player. Playing, paused, speed and position state is shared through
 * PlaybackPrefs and a private preferences file, which onDestroy resets before releasing the
 * session and player and cancelling the scope.
 */
package app.playback.notification

import android.app.NotificationManager
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.graphics.Color
import android.media.MediaMetadata
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Parcel
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaSessionCompat
import android.util.Log

import androidx.lifecycle.LifecycleService

import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.ui.DefaultMediaDescriptionAdapter
import com.google.android.exoplayer2.ui.PlayerNotificationManager
import com.google.common.collect.ImmutableList

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import notifications.PlaybackChannelFactory

/**
 * Subclasses customize the service through the open hooks; onBind, onCreate, onDestroy and
 * onTaskRemoved are final, so setup and teardown always run in the order written here.
 */
abstract class PlaybackNotificationService : LifecycleService() {
    open fun getSessionId(): String? {
        return null
    }

    /**
     * When null, onStartCommand uses an empty string as the content id for
     * LoadLastPositionCoroutine; the URI that is played always comes from the intent instead.
     */
    open fun getSourceUri(): String? {
        return null
    }

    open fun getChannelId(): String? {
        return null
    }

    /**
     * Returning null makes onCreate fall back to DefaultMediaDescriptionAdapter, but updateMetadata then publishes a null
     * title and artist.
     */
    open fun getDescriptionAdapter(): PlayerNotificationManager.MediaDescriptionAdapter? {
        return null
    }

    /**
     * The value becomes the notification's small icon in onCreate.
     */
    open fun getSmallIconResId(): Int {
        return 0
    }

    /**
     * Assigned in onCreate; reading it earlier, for example from CurrentPositionCoroutine, throws
     * UninitializedPropertyAccessException.
     */
    lateinit var player: ExoPlayer
    /**
     * Assigned inside the try block in onCreate; PlayRequestCallback attaches the player to it
     * once media is loaded.
     */
    lateinit var notificationManager: PlayerNotificationManager
    /**
     * Null until onCreate; updateMetadata returns early while it is null.
     */
    var mediaSession: MediaSessionCompat? = null

    /**
     * Written by PlayRequestCallback; a value above 0 keeps playWhenReady false.
     */
    var startPosition: Long = 0
    var duration: Long = 0

    /**
     * The scope has its own Job, so cancelling its context in onDestroy ends every coroutine
     * launched in it, including the position collector.
     */
    val scope = CoroutineScope(Dispatchers.IO + Job())
    /**
     * Holds the collector of the current position flow; each new play request cancels it before
     * starting another.
     */
    private var positionJob: Job? = null
    /**
     * Milliseconds applied to both seek back and seek forward in the player builder.
     */
    val seekIncrement: Long = 15000

    /**
     * Binding returns no interface, so the service is controlled only through the extras handled
     * in onStartCommand.
     */
    final override fun onBind(intent: Intent): IBinder? {
        super.onBind(intent)

        return null
    }

    final override fun onCreate() {
        super.onCreate()

        // Clears both flags so observers start from a stopped state.
        PlaybackPrefs.updatePlayingState(this@PlaybackNotificationService, false)
        PlaybackPrefs.updatePauseState(this@PlaybackNotificationService, false)

        // Notification channels exist only from API 26 (O); the inner check is the one that
        // decides.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                try {
                    val notificationChannel = PlaybackChannelFactory.create()
                    // The safe cast yields null if the service is not a NotificationManager, and
                    // createNotificationChannel is then skipped.
                    val notificationManager =
                        ContextWrapper(this@PlaybackNotificationService).getSystemService(
                            Context.NOTIFICATION_SERVICE
                        ) as? NotificationManager

                    notificationManager?.createNotificationChannel(notificationChannel)
                } catch (th: Throwable) {
                    // A failure here is logged, and onCreate continues with the player and
                    // notification setup.
                    th.printStackTrace()
                }
            }
        }

        // Create a MediaSession
        mediaSession = MediaSessionCompat(this@PlaybackNotificationService, "PlaybackNotificationService")

        // Player with equal seek back and seek forward increments. Math.max clamps a negative
        // increment to 0, which the builder rejects; with 15000, both increments are 15000 ms.
        player = ExoPlayer.Builder(this@PlaybackNotificationService)
            .setSeekBackIncrementMs(Math.max(0L, seekIncrement))
            .setSeekForwardIncrementMs(Math.max(0L, seekIncrement))
            .build()

        // If building the notification manager throws, it stays unassigned and the settings
        // below are skipped.
        try {
            // Passes no content intent, and is used only when the subclass hook returns null.
            val defaultAdapter = DefaultMediaDescriptionAdapter(null)
            val descriptionAdapter = getDescriptionAdapter() ?: defaultAdapter

            // Uses PlaybackChannelFactory's fixed notification id, so each later update replaces
            // the same notification.
            notificationManager = PlayerNotificationManager.Builder(
                this@PlaybackNotificationService,
                PlaybackChannelFactory.NOTIFICATION_ID,
                PlaybackChannelFactory.CHANNEL_ID
            ).setMediaDescriptionAdapter(descriptionAdapter).build()

            // Each setting refreshes the notification only when it changes
            notificationManager.setUsePreviousAction(false)
            notificationManager.setUseNextAction(false)
            notificationManager.setUsePlayPauseActions(true)
            // Rewind and fast-forward buttons take the place of the previous and next buttons
            // disabled above.
            notificationManager.setUseRewindAction(true)
            notificationManager.setUseFastForwardAction(true)
            notificationManager.setColor(Color.BLACK)
            notificationManager.setColorized(true)
            notificationManager.setSmallIcon(getSmallIconResId())
            notificationManager.setDefaults(0)
            notificationManager.setVisibility(0)

            // Publishes the session token and the adapter's title and text before any media is
            // loaded; PlayRequestCallback calls it again after loading.
            updateMetadata(notificationManager)
        } catch (th: Throwable) {
            th.printStackTrace()
        }

        try {
            // Kept in its own try block, so a failure here cannot skip the notification settings
            // above.
            val playbackStateListener = PlaybackStateListener(this@PlaybackNotificationService)
            player.addListener(playbackStateListener)
        } catch (th: Throwable) {
            th.printStackTrace()
        }

        try {
            PlaybackPrefs.preparing.observe(this) {

            }

            PlaybackPrefs.transitioning.observe(this) {

            }

            PlaybackPrefs.sleepTimerMillis.observe(this) {

            }
        } catch (th: Throwable) {
            th.printStackTrace()
        }

        try {
            // Uses the first element of each selected speed pair as the player speed. With the
            // service as lifecycle owner, delivery stops after onDestroy.
            PlaybackPrefs.selectedSpeed.observe(this) {
                player.setPlaybackSpeed(it.first)
            }
        } catch (th: Throwable) {
            th.printStackTrace()
        }
    }

    final override fun onDestroy() {
        // Resets the shared preference file: the seeking position goes to -1, and the current
        // position and duration go to 0. Each apply writes asynchronously.
        this@PlaybackNotificationService.getSharedPreferences(
            "playback-service-settings-preference",
            Context.MODE_PRIVATE
        ).edit().putLong("pref-seeking-position", -1).apply()

        this@PlaybackNotificationService.getSharedPreferences(
            "playback-service-settings-preference",
            Context.MODE_PRIVATE
        ).edit().putLong("pref-current-position", 0).apply()

        this@PlaybackNotificationService.getSharedPreferences(
            "playback-service-settings-preference",
            Context.MODE_PRIVATE
        ).edit().putLong("pref-duration", 0).apply()

        // Empty strings clear the active content and episode ids.
        PlaybackPrefs.setActiveContentId(this@PlaybackNotificationService, "")

        PlaybackPrefs.setActiveEpisodeId(this@PlaybackNotificationService, "")

        this@PlaybackNotificationService.getSharedPreferences(
            "playback-service-settings-preference",
            Context.MODE_PRIVATE
        ).edit().putBoolean("pref-release-player-on-ended", false).apply()

        PlaybackPrefs.updatePlayingState(this@PlaybackNotificationService, false)
        PlaybackPrefs.updatePauseState(this@PlaybackNotificationService, false)

        // Restores the first listed speed for the next start; postValue delivers it on the main
        // thread later.
        PlaybackPrefs.selectedSpeed.postValue(PlaybackPrefs.playbackSpeeds[0])

        if (player.isPlaying) {
            player.stop()
        }

        // Detaching the player from the notification manager takes the notification down before
        // the player is released.
        notificationManager.setPlayer(null)

        // The session's callback is cleared before it is released.
        mediaSession?.release()

        player.release()

        // Cancelling the Job ends the position collector and any load still running; after this
        // the scope cannot launch new work.
        scope.coroutineContext.cancel()

        super.onDestroy()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)

        if (intent != null) {
            val b = intent.extras
            if (b != null) {
                // -1 means no position was requested, and PlayRequestCallback then keeps the
                // loaded position.
                val requestPosition = b.getLong("playback-request-position", -1)
                // An absent URI becomes an empty string, which sends the intent to the stop/resume
                // branch.
                val source = b.getString("playback-source-uri", "")

                if (source.isNotEmpty()) {
                    val contentId = getSourceUri() ?: ""

                    // The intent is handed to the callback so that it can read the source URI
                    // again once the last position is loaded.
                    scope.launch(context = Dispatchers.IO,
                        block = LoadLastPositionCoroutine(
                            this@PlaybackNotificationService,
                            contentId,
                            PlayRequestCallback(this@PlaybackNotificationService, requestPosition, intent)
                        )
                    )
                } else {
                    // A stop request pauses rather than stops, so the loaded media stays prepared
                    // for a later resume.
                    val stop = b.getBoolean("playback-request-stop", false)
                    if (stop) {
                        try {
                            PlaybackPrefs.updatePauseState(this@PlaybackNotificationService, true)
                            player.pause()
                        } catch (th: Throwable) {
                            th.printStackTrace()
                        }
                    } else {
                        // Resume is read only when stop is false; if both flags are false, the
                        // player is left unchanged.
                        val resume = b.getBoolean("playback-request-resume", false)

                        if (resume) {
                            try {
                                PlaybackPrefs.updatePlayingState(this@PlaybackNotificationService, true)
                                player.play()
                            } catch (th: Throwable) {
                                th.printStackTrace()
                            }
                        }
                    }
                }
            }
        }

        // START_STICKY lets the system recreate the service after it is killed; onStartCommand
        // then gets a null intent, which is ignored here.
        return START_STICKY
    }

    final override fun onTaskRemoved(intent: Intent?) {
        super.onTaskRemoved(intent)

        // Removing the app's task stops the service, which leads to onDestroy.
        stopSelf()
    }

    fun updateMetadata(notificationManager: PlayerNotificationManager) {
        try {
            // With no session there is nothing to publish, so the method returns without touching
            // the notification.
            val mediaSession = mediaSession ?: return
            val sessionToken = mediaSession.sessionToken
            // The notification manager refreshes only when the token differs from its own.
            notificationManager.setMediaSessionToken(sessionToken)

            // Title and text come from the subclass adapter, not from the default adapter the
            // notification may fall back to.
            val description = getDescriptionAdapter()?.getCurrentContentTitle(player)?.toString()
            val subDescription = getDescriptionAdapter()?.getCurrentContentText(player)?.toString()
            val metadataBuilder = MediaMetadataCompat.Builder()
            metadataBuilder.putString(MediaMetadataCompat.METADATA_KEY_TITLE, description)
            metadataBuilder.putString(MediaMetadataCompat.METADATA_KEY_ARTIST, subDescription)
            mediaSession.setMetadata(metadataBuilder.build())
        } catch (th: Throwable) {
            th.printStackTrace()
        }
    }

    /**
     * Receives the position loaded for the content and starts playback of the intent's URI.
     */
    class PlayRequestCallback(private val service: PlaybackNotificationService, private val requestPosition: Long, private val intent: Intent) : (Long) -> Unit {
        override fun invoke(contentPosition: Long) {
            service.startPosition = contentPosition
            // A requested position overrides the loaded one. For example, loaded 42000 with a
            // request of -1 stays 42000, while a request of 0 gives 0.
            if (requestPosition > -1) {
                service.startPosition = requestPosition
            }

            try {
                // If the intent lacks the URI, nothing is loaded and no position flow starts.
                intent.extras?.getString("playback-source-uri")?.let { source ->
                    val item = MediaItem.fromUri(source)

                    // A single-item list replaces whatever the player held before.
                    val items = ImmutableList.of(item)
                    service.player.setMediaItems(items)
                    // Auto-play happens only from the start: a startPosition of 0 plays at once,
                    // while 42000 leaves the player prepared but paused.
                    service.player.playWhenReady = service.startPosition <= 0L
                    service.player.prepare()
                    // Attaching the player makes the notification appear and follow the player's
                    // state.
                    service.notificationManager.setPlayer(service.player)
                    service.updateMetadata(service.notificationManager)

                    PlaybackPrefs.updatePlayingState(service, true)

                    // Track the playback position and persist it whenever it changes
                    val positionFlow = flow { positionUpdateLoop(this) }
                        .map { withContext(Dispatchers.Main, CurrentPositionCoroutine(service)) }
                        .distinctUntilChanged(SameMinuteCheck)
                        .onEach(SavePositionCoroutine(service))

                    // Each play request replaces the previous collector. The current one ends
                    // when the next request arrives or when onDestroy cancels the scope.
                    service.positionJob?.cancel()
                    // Collection runs on the IO scope, but each position read hops to
                    // Dispatchers.Main, the thread where the player was built in onCreate.
                    service.positionJob = positionFlow.launchIn(service.scope)
                }
            } catch (th: Throwable) {
                // Failures are logged and the request is dropped; the player keeps whatever state
                // it had reached.
                th.printStackTrace()
            }
        }
    }
}
