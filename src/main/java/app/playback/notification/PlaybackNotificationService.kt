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

import com.google.android.exoplayer2.n_2

import j3.t_2

import j4.Q_2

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
import notifications.PlaybackChannelSetup

/**
 * Subclasses supply the session id, source URI, channel id, description adapter and small icon;
 * every default here returns null or 0. Being a LifecycleService lets the LiveData observers in
 * onCreate bind to this service's lifecycle.
 */
abstract class PlaybackNotificationService : LifecycleService() {
    open fun getSessionId(): String? {
        return null
    }

    open fun getSourceUri(): String? {
        return null
    }

    open fun getChannelId(): String? {
        return null
    }

    /**
     * Returning null makes onCreate fall back to h4.c_2, but updateMetadata then publishes a null
     * title and artist.
     */
    open fun getDescriptionAdapter(): h4.i_2.b_2? {
        return null
    }

    /**
     * The value is compared with notificationManager.D in onCreate, and D is refreshed only when
     * they differ.
     */
    open fun getSmallIconResId(): Int {
        return 0
    }

    /**
     * Both are assigned in onCreate; reading either before that throws
     * UninitializedPropertyAccessException, and onDestroy reads both without a check.
     */
    lateinit var player: com.google.android.exoplayer2.i_2
    lateinit var notificationManager: h4.i_2
    var mediaSession: MediaSessionCompat? = null

    var startPosition: Long = 0
    var duration: Long = 0

    /**
     * A plain Job, not a SupervisorJob, so one failing child cancels the whole scope. onDestroy
     * cancels it.
     */
    val scope = CoroutineScope(Dispatchers.IO + Job())
    /**
     * In milliseconds, and used for both seek back and seek forward.
     */
    val seekIncrement: Long = 15000

    /**
     * super.onBind still runs so LifecycleService dispatches its lifecycle event. Returning null
     * means the service cannot be bound.
     */
    final override fun onBind(intent: Intent): IBinder? {
        super.onBind(intent)

        return null
    }

    final override fun onCreate() {
        super.onCreate()

        // Clears both flags on every creation, so values left by an earlier instance are not
        // reported.
        PlaybackPrefs.updatePlayingState(this@PlaybackNotificationService, false)
        PlaybackPrefs.updatePauseState(this@PlaybackNotificationService, false)

        // Only API 26 and above create the channel. Any failure is printed rather than thrown, so
        // the service still starts.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                try {
                    PlaybackChannelSetup.prepare()
                    val notificationChannel = PlaybackChannelFactory.create()
                    val notificationManager =
                        ContextWrapper(this@PlaybackNotificationService).getSystemService(
                            Context.NOTIFICATION_SERVICE
                        ) as? NotificationManager

                    notificationManager?.createNotificationChannel(notificationChannel)
                } catch (th: Throwable) {
                    th.printStackTrace()
                }
            }
        }

        // Create a MediaSession
        mediaSession = MediaSessionCompat(this@PlaybackNotificationService)

        // Player with equal seek back and seek forward increments
        val playerBuilder = t_2(
            this@PlaybackNotificationService,
            { j3.j_2(this@PlaybackNotificationService) },
            j3.m_2(this@PlaybackNotificationService)
        )
        // Math.max clamps a negative increment to 0, so the following check receives false for any
        // seekIncrement of 0 or less. With 15000, both increments are 15000 ms.
        val seekBackIncrement = Math.max(0L, seekIncrement)
        j4.a_2.b(seekBackIncrement > 0L)
        j4.a_2.d(!playerBuilder.t)
        playerBuilder.n = seekBackIncrement
        val seekForwardIncrement = Math.max(0L, seekIncrement)
        j4.a_2.b(seekForwardIncrement > 0L)
        j4.a_2.d(!playerBuilder.t)
        playerBuilder.o = seekForwardIncrement
        // Order matters: each `!playerBuilder.t` check above runs before t becomes true here. The
        // builder is consumed on the next line.
        j4.a_2.d(!playerBuilder.t)
        playerBuilder.t = true
        player = com.google.android.exoplayer2.i_2(playerBuilder)

        // If the constructor at 126 throws, notificationManager stays unassigned and the settings
        // below are skipped.
        try {
            val defaultAdapter = h4.c_2()
            // The default adapter is used only when the subclass returns null.
            val descriptionAdapter = getDescriptionAdapter() ?: defaultAdapter

            notificationManager =
                h4.i_2(this@PlaybackNotificationService, descriptionAdapter, this@PlaybackNotificationService)

            // Each setting refreshes the notification only when it changes
            if (notificationManager.u) {
                notificationManager.u = false
                notificationManager.b()
            }
            if (notificationManager.v) {
                notificationManager.v = false
                notificationManager.b()
            }
            if (!notificationManager.G) {
                notificationManager.G = true
                notificationManager.b()
            }
            if (!notificationManager.y) {
                notificationManager.y = true
                notificationManager.b()
            }
            if (!notificationManager.z) {
                notificationManager.z = true
                notificationManager.b()
            }
            if (notificationManager.C != Color.BLACK) {
                notificationManager.C = Color.BLACK
                notificationManager.b()
            }
            if (!notificationManager.B) {
                notificationManager.B = true
                notificationManager.b()
            }
            val smallIconResId = getSmallIconResId()
            if (notificationManager.D != smallIconResId) {
                notificationManager.D = smallIconResId
                notificationManager.b()
            }
            if (notificationManager.A != 0) {
                notificationManager.A = 0
                notificationManager.b()
            }
            if (notificationManager.E != 0) {
                notificationManager.E = 0
                notificationManager.b()
            }

            // Publishes the session token and initial metadata before any playback request
            // arrives.
            updateMetadata(notificationManager)
        } catch (th: Throwable) {
            th.printStackTrace()
        }

        // This has its own try, so a failure here does not skip the observers registered below.
        try {
            val playbackStateListener = PlaybackStateListener(this@PlaybackNotificationService)
            player.l.a(playbackStateListener)
        } catch (th: Throwable) {
            th.printStackTrace()
        }

        try {
            // Observers are owned by this service's lifecycle and are removed automatically when
            // it is destroyed.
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
            PlaybackPrefs.selectedSpeed.observe(this) {

            }
        } catch (th: Throwable) {
            th.printStackTrace()
        }
    }

    /**
     * Resets the persisted playback state in the same preference file that SavePositionCoroutine
     * writes to. Each apply() commits asynchronously.
     */
    final override fun onDestroy() {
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

        PlaybackPrefs.setActiveContentId(this@PlaybackNotificationService, "")

        PlaybackPrefs.setActiveEpisodeId(this@PlaybackNotificationService, "")

        this@PlaybackNotificationService.getSharedPreferences(
            "playback-service-settings-preference",
            Context.MODE_PRIVATE
        ).edit().putBoolean("pref-release-player-on-ended", false).apply()

        PlaybackPrefs.updatePlayingState(this@PlaybackNotificationService, false)
        PlaybackPrefs.updatePauseState(this@PlaybackNotificationService, false)

        // This requires playbackSpeeds to be non-empty.
        PlaybackPrefs.selectedSpeed.i(PlaybackPrefs.playbackSpeeds[0])

        if (player.D()) {
            player.v0()
        }

        notificationManager.c(null)

        mediaSession?.let { session ->
            val impl = session.a
            impl.d = true
            impl.e.kill()
            val frameworkSession = impl.a
            // Only on API 27 are queued messages on the framework session's mCallback handler
            // cleared, using reflection. This stops them from being delivered after release. A
            // reflection failure is logged and release continues.
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O_MR1) {
                try {
                    val callbackField = frameworkSession.javaClass.getDeclaredField("mCallback")
                    callbackField.isAccessible = true
                    val handler = callbackField.get(frameworkSession) as Handler?
                    handler?.removeCallbacksAndMessages(null)
                } catch (e: Exception) {
                    Log.w("MediaSessionCompat", "Exception happened while accessing MediaSession.mCallback.", e)
                }
            }
            // The callback is cleared before release.
            frameworkSession.setCallback(null)
            frameworkSession.release()
        }

        player.o0()

        // Stops every position collector launched by PlayRequestCallback.
        scope.coroutineContext.cancel()

        super.onDestroy()
    }

    /**
     * Requests are checked in priority order: a non-empty source plays it, otherwise a stop
     * request is handled, otherwise a resume request. START_STICKY lets the system restart the
     * service with a null intent, which the null check covers.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)

        if (intent != null) {
            val b = intent.extras
            if (b != null) {
                // -1 means no position was requested. PlayRequestCallback overrides the loaded
                // position only when this is above -1.
                val requestPosition = b.getLong("playback-request-position", -1)
                val source = b.getString("playback-source-uri", "")

                if (source.isNotEmpty()) {
                    // The id comes from the subclass, not from the intent's source. A null id
                    // becomes "".
                    val contentId = getSourceUri() ?: ""

                    scope.launch(context = Dispatchers.IO,
                        block = LoadLastPositionCoroutine(
                            this@PlaybackNotificationService,
                            contentId,
                            PlayRequestCallback(this@PlaybackNotificationService, requestPosition, intent)
                        )
                    )
                } else {
                    val stop = b.getBoolean("playback-request-stop", false)
                    if (stop) {
                        try {
                            // The pause flag is written first, so it stays set even if the player
                            // call throws.
                            PlaybackPrefs.updatePauseState(this@PlaybackNotificationService, true)
                            player.a()
                        } catch (th: Throwable) {
                            th.printStackTrace()
                        }
                    } else {
                        val resume = b.getBoolean("playback-request-resume", false)

                        if (resume) {
                            try {
                                PlaybackPrefs.updatePlayingState(this@PlaybackNotificationService, true)
                                player.h()
                            } catch (th: Throwable) {
                                th.printStackTrace()
                            }
                        }
                    }
                }
            }
        }

        return START_STICKY
    }

    /**
     * Removing the task stops the service, which runs the cleanup in onDestroy.
     */
    final override fun onTaskRemoved(intent: Intent?) {
        super.onTaskRemoved(intent)

        stopSelf()
    }

    /**
     * Does nothing without a session. Every failure is printed and swallowed.
     */
    fun updateMetadata(notificationManager: h4.i_2) {
        try {
            val mediaSession = mediaSession ?: return
            val session = mediaSession.a

            val sessionToken = session.b

            if (sessionToken != null) {
                // The notification is refreshed only when the stored token does not match the
                // session's token.
                if (!Q_2.a(notificationManager.t, sessionToken)) {
                    notificationManager.t = sessionToken

                    notificationManager.b()
                }
            }

            val description = getDescriptionAdapter()?.c(player)?.toString()
            val subDescription = getDescriptionAdapter()?.d(player)?.toString()
            val metadataBuilder = MediaMetadataCompat.b_2()
            metadataBuilder.a(MediaMetadataCompat.METADATA_KEY_TITLE, description)
            metadataBuilder.a(MediaMetadataCompat.METADATA_KEY_ARTIST, subDescription)
            val mediaMetadata = MediaMetadataCompat(metadataBuilder.a)

            session.f = mediaMetadata

            // Converts the compat metadata by writing it to a Parcel and reading it back from
            // position 0 as android.media.MediaMetadata. The result is cached in b, so each object
            // converts once.
            if (mediaMetadata.b == null) {
                val p = Parcel.obtain()
                mediaMetadata.writeToParcel(p, 0)
                p.setDataPosition(0)
                mediaMetadata.b = MediaMetadata.CREATOR.createFromParcel(p)
                p.recycle()
            }

            session.a.setMetadata(mediaMetadata.b)
        } catch (th: Throwable) {
            th.printStackTrace()
        }
    }

    /**
     * Example: a loaded position of 42000 with request -1 gives 42000. A request of 0 gives 0.
     */
    class PlayRequestCallback(private val service: PlaybackNotificationService, private val requestPosition: Long, private val intent: Intent) : (Long) -> Unit {
        override fun invoke(contentPosition: Long) {
            service.startPosition = contentPosition
            if (requestPosition > -1) {
                service.startPosition = requestPosition
            }

            try {
                // If the intent has no source, nothing is played.
                intent.extras?.getString("playback-source-uri")?.let { source ->
                    val item = n_2.a(source)

                    val items = com.google.common.collect.f_2.t(item)
                    service.player.B0()
                    val mediaSources = buildList {
                        for (i in 0 until items.d) {
                            add(service.player.q.a(items[i]))
                        }
                    }
                    service.player.r0(mediaSources)
                    service.player.t0(service.startPosition <= 0L)
                    service.player.b()
                    service.notificationManager.c(service.player)
                    service.updateMetadata(service.notificationManager)

                    PlaybackPrefs.updatePlayingState(service, true)

                    // Track the playback position and persist it whenever it changes
                    val positionFlow = flow(PositionTickCoroutine())
                        .map { withContext(Dispatchers.Main, CurrentPositionCoroutine(service)) }
                        .distinctUntilChanged(SameMinuteCheck)
                        .onEach(SavePositionCoroutine(service))

                    // Each play request adds another collector. All of them end only when
                    // onDestroy cancels the scope.
                    positionFlow.launchIn(service.scope)
                }
            } catch (th: Throwable) {
                th.printStackTrace()
            }
        }
    }
}
