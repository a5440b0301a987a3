/*
 * Wraps an ExoPlayer so it can be used as a Player through delegation, while also answering
 * StreamView's back, settings and quality callbacks. Choosing a resolution takes two steps. First,
 * getResolutionLabels reads the video track heights and caches the track groups. Then
 * applyResolution turns a chosen label back into a track index and pushes a selection override
 * onto the DefaultTrackSelector. Navigation goes through the activity field, which must be
 * assigned from outside, and the settings sheet uses the fragment manager captured at
 * construction.
 */
package com.melnetec.mediaplayer.stream

import android.content.Context
import android.content.res.Configuration
import androidx.fragment.app.FragmentManager
import app.books.ResponseDispatchHandler
import app.main.StatusPreferenceAction
import app.login.ResultDispatcher
import app.ui.actions.PlayerEventListener
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ExoPlayer
import com.google.common.collect.ImmutableList
import com.telvatix.elibrary.android.features.library.details.VideoDetailsActivity
import androidx.appcompat.app.AppCompatActivity
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.trackselection.TrackSelectionOverride
import com.google.android.exoplayer2.source.TrackGroupArray
import stream.settings.StreamSettingsSheet

class StreamPlayer(
    context: Context,
    val player: ExoPlayer
) : Player by player, StreamView.ToggleMenuListener {

    // ---------------------------------------------------------
    //  State
    // ---------------------------------------------------------

    var streamUrl: String? = null
    var streamTitle: String? = null

    @JvmField
    val resolutionLabels = ArrayList<String>()
    var isPrepared = false
    /**
     * Set only after a scan that found mapped track info, so a call made before tracks are known
     * returns the empty list and is retried later.
     */
    private var resolutionsLoaded = false

    private var fragmentManager: FragmentManager? = null
    /**
     * Filled by getResolutionLabels. applyResolution reads it with !!, so calling that first
     * throws, and the catch prints the error without calling onPlay.
     */
    private var trackGroupArray: TrackGroupArray? = null


    var keepScreenOn = false
    var autoPlay = false

    init {
        // Obtain fragment manager safely
        fragmentManager = (context as? AppCompatActivity)?.supportFragmentManager

        // Register internal player listener
        player.addListener(PlayerEventListener(this))
    }

    // ---------------------------------------------------------
    //  Resolution Handling
    // ---------------------------------------------------------

    fun applyResolution(label: String, onPlay: StatusPreferenceAction? = null) {
        try {
            // Labels ["360p", "720p"] with "720p" give index 1. An unknown label falls back to 0,
            // the first track.
            val index = if (resolutionLabels.contains(label))
                resolutionLabels.indexOf(label) else 0

            // Returns silently, without calling onPlay, when the selector is not a DefaultTrackSelector.
            val selector = player.trackSelector as? DefaultTrackSelector ?: return

            val trackGroups = trackGroupArray
            val group = trackGroups!!.get(0)

            // Current selector parameters
            val original = selector.parameters

            var param = original.buildUpon()
            // The override limits this group's selection to the one track at index, which is the
            // track whose height produced the label.
            val override = TrackSelectionOverride(group, ImmutableList.of(index))

            param.addOverride(override)
            selector.setParameters(param.build())

            onPlay?.invoke()

        } catch (ex: Throwable) {
            ex.printStackTrace()
        }
    }

    /**
     * Prepares the media sources already set on the player; PlayerEventListener starts playback
     * once it is ready when autoPlay is set.
     */
    fun prepareStream() {
        player.prepare()
    }

    fun getResolutionLabels(): ArrayList<String> {
        if (!resolutionsLoaded) {
            val selector = player.trackSelector as? DefaultTrackSelector ?: return resolutionLabels
            val mapped = selector.currentMappedTrackInfo ?: return resolutionLabels

            for (i in 0 until mapped.rendererCount) {
                // 2 is ExoPlayer's video track type, so only video renderers contribute labels.
                if (mapped.getRendererType(i) == 2) {
                    trackGroupArray = mapped.getTrackGroups(i)
                    // Only the first group of the renderer is read, and each track's height
                    // becomes a label: a height of 720 adds "720p". A renderer with no groups
                    // gives null, so nothing is added.
                    val heights = trackGroupArray!!.takeIf() { trackGroupArray!!.length > 0 }
                        ?.get(0)
                        ?.let { g -> Array(g.length) { j -> g.getFormat(j).height } }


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
        // Does nothing when the context was not an AppCompatActivity.
        val fragmentManager = fragmentManager ?: return
        val settings = StreamSettingsSheet()
        settings.streamSource = this
        settings.show(fragmentManager, "stream-settings-sheet")
    }

    override fun onBackRequested() {
        // With no activity assigned, the back request is ignored.
        val activity = activity ?: return

        if (
            activity.resources.configuration.orientation ==
            Configuration.ORIENTATION_LANDSCAPE
        ) {
            // In landscape the back action only toggles orientation. The screen is left from
            // portrait only, after the activity's player has been stopped.
            activity.toggleOrientation { ResponseDispatchHandler(activity, 1)(it) }
        } else {
            val currentPlayer = activity.streamPlayer
            currentPlayer?.releaseResources()
            activity.onBackPressedDispatcher.onBackPressed()
        }
    }

    override fun onQualitySelected(quality: ResultDispatcher) {
        activity?.toggleOrientation(quality)
    }

    // ---------------------------------------------------------
    //  Cleanup
    // ---------------------------------------------------------

    fun releaseResources() {
        // stop halts playback and drops the loaded media but keeps the ExoPlayer instance, which
        // can be prepared again.
        player.stop()
    }

    /**
     * While null, onBackRequested and onQualitySelected do nothing.
     */
    var activity: VideoDetailsActivity? = null
}
