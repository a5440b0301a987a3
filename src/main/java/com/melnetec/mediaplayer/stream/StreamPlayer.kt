package com.melnetec.mediaplayer.stream

import android.content.Context
import android.content.res.Configuration
import androidx.fragment.app.FragmentManager
import app.books.ResponseDispatchHandler
import app.main.StatusPreferenceAction
import app.login.ResultDispatcher
import app.ui.actions.PlayerEventListener
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.i_2
import com.google.common.collect.f_2
import com.telvatix.elibrary.android.features.library.details.VideoDetailsActivity
import g.g_2
import g4.k_2
import g4.z_2
import M3.H_2
import stream.settings.StreamSettingsSheet

/**
 * Player calls not overridden here are delegated to the wrapped player.
 */
class StreamPlayer(
    context: Context,
    val player: i_2
) : Player by player, StreamView.ToggleMenuListener {

    // ---------------------------------------------------------
    //  State
    // ---------------------------------------------------------

    var streamUrl: String? = null
    var streamTitle: String? = null

    @JvmField
    val resolutionLabels = ArrayList<String>()
    private var isPrepared = false
    private var resolutionsLoaded = false

    private var fragmentManager: FragmentManager? = null
    private var trackGroupArray: H_2? = null


    var keepScreenOn = false
    var autoPlay = false

    init {
        // Obtain fragment manager safely
        fragmentManager = (context as? g_2)?.supportFragmentManager

        // Register internal player listener
        player.l.a(PlayerEventListener(this))
    }

    // ---------------------------------------------------------
    //  Resolution Handling
    // ---------------------------------------------------------

    fun applyResolution(label: String, onPlay: StatusPreferenceAction? = null) {
        try {
            // A label not in the list falls back to index 0.
            val index = if (resolutionLabels.contains(label))
                resolutionLabels.indexOf(label) else 0

            player.B0()
            // Returns silently, without calling onPlay, when the selector is not a k_2.
            val selector = player.h as? k_2 ?: return

            val trackGroups = trackGroupArray
            // trackGroupArray is only set by getResolutionLabels. If that has not run, this
            // throws, the catch prints it, and onPlay is skipped.
            val group = trackGroups!!.a(0)

            // Current selector parameters
            val original = synchronized(selector.d) {
                selector.h
            }

            var param = k_2.c_2.a_2(original)
            val override = z_2(group, f_2.t(index))

            param.y.put(override.a, override)
            selector.o(k_2.c_2(param))

            // Invoked only after the new parameters were applied without error.
            onPlay?.invoke()

        } catch (ex: Throwable) {
            ex.printStackTrace()
        }
    }

    fun getResolutionLabels(): ArrayList<String> {
        // Built once and cached. The early returns leave the flag unset, so a later call retries.
        if (!resolutionsLoaded) {
            player.B0()
            val selector = player.h as? k_2 ?: return resolutionLabels
            val mapped = selector.c ?: return resolutionLabels

            for (i in 0 until mapped.a) {
                if (mapped.b[i] == 2) {
                    // Each entry with type code 2 overwrites this, so the last match is the one
                    // applyResolution uses.
                    trackGroupArray = mapped.c[i]
                    // Only the first group is read, one label per format: heights 360 and 720 give
                    // "360p" and "720p".
                    val heights = trackGroupArray!!.takeIf() { trackGroupArray!!.a > 0 }
                        ?.a(0)
                        ?.let { g -> Array(g.a) { j -> g.d[j].D } }


                    heights?.forEach { h ->
                        resolutionLabels.add("${h}p")
                    }
                }
            }
            resolutionsLoaded = true
        }
        return resolutionLabels
    }

    // ---------------------------------------------------------
    //  Settings / Navigation
    // ---------------------------------------------------------

    override fun onShowSettings() {
        // Does nothing when the context was not a g_2.
        val fragmentManager = fragmentManager ?: return
        val settings = StreamSettingsSheet()
        settings.streamSource = this
        settings.show(fragmentManager, "stream-settings-sheet")
    }

    override fun onBackRequested() {
        val activity = activity ?: return

        // In landscape, back changes orientation instead of leaving the screen.
        if (
            activity.resources.configuration.orientation ==
            Configuration.ORIENTATION_LANDSCAPE
        ) {
            activity.toggleOrientation(ResponseDispatchHandler(activity, 1))
        } else {
            val currentPlayer = activity.streamPlayer
            // Resources are released before the back press is dispatched.
            currentPlayer?.releaseResources()
            activity.onBackPressedDispatcher.b()
        }
    }

    override fun onQualitySelected(quality: ResultDispatcher) {
        activity?.toggleOrientation(quality)
    }

    // ---------------------------------------------------------
    //  Cleanup
    // ---------------------------------------------------------

    fun releaseResources() {
        player.v0()
    }

    /**
     * Must be set for the back and quality handlers; while null, they do nothing.
     */
    var activity: VideoDetailsActivity? = null
}
