package app.playback.notification

import android.content.Context
import C3.a_2
import W3.d_2
import app.listening.ListeningSession
import com.google.android.exoplayer2.C_2
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.n_2
import com.google.android.exoplayer2.o_2
import com.google.android.exoplayer2.s_2
import com.google.android.exoplayer2.t_2
import g4.A_2
import java.util.UUID
import k4.w_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PlaybackStateListener(private val service: PlaybackNotificationService) :
    t_2.c_2 {
    override fun A(value: A_2) {

    }

    override fun C(value: t_2.b_2) {

    }

    override fun E(value: Int) {

    }

    override fun I(value: Int) {

    }

    override fun J() {

    }

    override fun K(item: n_2, value: Int) {

    }

    override fun L(flag: Boolean) {

    }

    override fun N(list: List<*>) {

    }

    override fun P(value: Int, flag: Boolean) {

    }

    override fun X(value: a_2) {

    }

    override fun Y(first: Int, second: Int) {

    }

    override fun Z(value: s_2) {

    }

    override fun b(value: w_2) {

    }

    override fun c(e: com.google.android.exoplayer2.PlaybackException) {

    }

    override fun e(value: Int) {

    }

    override fun e0(e: PlaybackException) {

    }

    override fun h(value: C_2) {

    }

    override fun i(flag: Boolean) {

    }

    override fun i0(isPlaying: Boolean) {
        if (isPlaying) {
            //currently playing
            service.duration = System.currentTimeMillis() / 1000
            PlaybackPrefs.updatePlayingState(service, true)
            val d = service.player.h0()
            service.getSharedPreferences(
                "playback-service-settings-preference",
                Context.MODE_PRIVATE
            ).edit()
                .putLong("pref-duration", d).apply()
            // The preference is written even when the value is 0 or negative; only
            // PlaybackPrefs.duration skips it.
            if (d > 0L) {
                PlaybackPrefs.duration.i(d)
            }
        } else {
            //paused or stopped
            PlaybackPrefs.updatePauseState(service, true)
            val duration = service.duration
            // Takes the smaller player value; if that is negative, falls back to the stored
            // position, floored at 0. E.g. 5000 and -1 give -1, so a stored 3000 is used.
            val positionMs =
                Math.min(service.player.e0(), service.player.h0()).takeIf { it >= 0 }
                    ?: PlaybackPrefs.position.d().run { Math.max(this ?: 0L, 0L) }
            val playedAt = System.currentTimeMillis() / 1000
            val contentId = service.sessionId.orEmpty()
            val channelId = service.channelId.orEmpty()
            val audioTitle = service.sourceUri.orEmpty()
            val id = UUID.randomUUID().toString()

            val session = ListeningSession(
                duration,
                playedAt,
                contentId,
                channelId,
                audioTitle,
                positionMs,
                id,
                0L
            )

            // The session is built before launching, so resetting service.duration below does not
            // change what gets saved.
            service.scope.launch(Dispatchers.IO) {
                SaveLastPositionCoroutine(service, session)
            }

            service.duration = 0L
        }
    }

    override fun j(value: t_2.a_2) {

    }

    override fun m(value: Int, flag: Boolean) {

    }

    override fun q(state: Int) {
        // States other than 3 and 4 are ignored.
        when (state) {
            //playback ended
            4 -> {
                // A failed read counts as false, so the ended flag is set instead of stopping the
                // service.
                val releaseOnEnd = try {
                    service.getSharedPreferences(
                        "playback-service-settings-preference",
                        Context.MODE_PRIVATE
                    )
                        .getBoolean("pref-release-player-on-ended", false)
                } catch (e: Throwable) {
                    e.printStackTrace()
                    false
                }

                if (releaseOnEnd) {
                    // Waits 700 ms off the main thread, then switches to Main for the player calls
                    // and stopSelf.
                    CoroutineScope(Dispatchers.IO).launch {
                        delay(700)
                        withContext(Dispatchers.Main) {
                            service.player.v0()
                            service.stopSelf()
                        }
                    }
                } else {
                    PlaybackPrefs.ended.i(true)
                }
            }

            //player ready
            3 -> {
                // startPosition is applied only when it is below h0(); e.g. 30000 against 20000
                // skips the seek but h() still runs.
                if (!service.player.o()) {
                    val startTime = service.startPosition
                    if (startTime < service.player.h0()) {
                        service.player.W(service.player.G(), startTime, false)
                    }

                    service.player.h()
                }
            }
        }
    }

    override fun r(value: d_2) {

    }

    override fun v(value: Int, first: t_2.d_2, second: t_2.d_2) {

    }

    override fun x(value: o_2) {

    }

    override fun z(flag: Boolean) {

    }
}
