/*
 * Custom StyledPlayerView that wires its layout's control buttons to a ToggleMenuListener and
 * handles play and pause itself. Rewind, forward and settings clicks are forwarded as back,
 * show-settings and quality callbacks. Play and pause both call togglePlayback, which swaps which
 * of the two buttons is visible. updateSettingsIcon switches the settings icon and the side
 * margins of the control and settings rows between full-screen and normal layouts.
 */
package com.melnetec.mediaplayer.stream

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import app.login.ResultDispatcher
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.melnetec.mediaplayer.R
import androidx.core.content.ContextCompat

class StreamView(context: Context, attrs: AttributeSet?) : StyledPlayerView(context, attrs, 0) {


    @JvmField
    var toggleMenuListener : ToggleMenuListener? = null

    /**
     * These lookups run after the StyledPlayerView constructor has inflated its layout, so they
     * find its children. An id missing from the layout gives null, which is why every later use
     * goes through ?.
     */
    private val rewindButton = findViewById<ImageButton>(R.id.exo_rew)
    private val forwardButton = findViewById<ImageButton>(R.id.exo_ffwd)
    private val settingsContainer = findViewById<LinearLayout>(R.id.settings_container)
    private val controlsContainer = findViewById<LinearLayout>(R.id.controls_container)
    private val settingsButton = findViewById<ImageView>(R.id.exo_settings)
    private val playButton = findViewById<ImageButton>(R.id.exo_play)
    private val pauseButton = findViewById<ImageButton>(R.id.exo_pause)


    /**
     * Runs after the button properties above are initialised, since Kotlin runs initialisers in
     * source order; placed earlier, every button would still be null here.
     */
    init {
        // A view keeps only one click listener, so these replace any the control view installed:
        // rewind and forward send back and settings callbacks instead of seeking.
        rewindButton?.setOnClickListener {

            toggleMenuListener?.onBackRequested()
        }
        forwardButton?.setOnClickListener {
            toggleMenuListener?.onShowSettings()
        }
        settingsButton?.setOnClickListener {
            toggleMenuListener?.onQualitySelected(ResultDispatcher(this, 1))
        }
        playButton?.setOnClickListener {
            togglePlayback()
        }
        pauseButton?.setOnClickListener {
            togglePlayback()
        }
    }

    companion object{
        private const val DEFAULT_VALUE = 0
    }

    private fun setSettingsMargin(isFullScreen: Boolean) {
        val density = resources.displayMetrics.density
        // 16 dp in pixels: at density 2.0 this is 32 px, and outside full screen the margins
        // return to 0.
        val px = if (isFullScreen) (16 * density).toInt() else 0
        // The settings row is only adjusted when the controls row has frame layout params
        val controlsParams = controlsContainer?.layoutParams as? FrameLayout.LayoutParams
        controlsParams?.let {
            it.marginStart = px
            it.marginEnd = px
            // Reassigning layoutParams makes the view apply the changed margins on the next layout
            // pass.
            controlsContainer?.layoutParams = it

            val settingsParams = settingsContainer?.layoutParams as? FrameLayout.LayoutParams
            settingsParams?.let { params ->
                params.marginStart = px
                params.marginEnd = px
                settingsContainer?.layoutParams = params
            }
        }
    }

    fun updateSettingsIcon(isFullScreen: Boolean) {
        val iconRes = if (isFullScreen)  ContextCompat.getDrawable(context, R.drawable.fullscreen2)
        else ContextCompat.getDrawable(context, R.drawable.exo_styled_controls_settings)

        settingsButton?.setImageDrawable(iconRes)
        // Margins follow the same flag, so the icon and the row spacing change together.
        setSettingsMargin(isFullScreen)
    }


    /**
     * When the player reports playing, it is paused and the play button shown, pause hidden; otherwise the reverse.
     */
    fun togglePlayback() {
        // Any exception from the player is printed and swallowed, leaving button visibility as it
        // was.
        try {

            // With no player attached, this is not true, so the else branch runs and shows the
            // pause button.
            if(player?.isPlaying == true){
                player?.pause()
                pauseButton?.visibility = View.GONE
                playButton?.visibility = View.VISIBLE
            }else{
                player?.play()
                pauseButton?.visibility = View.VISIBLE
                playButton?.visibility = View.GONE
            }
        }catch (ex : Throwable){
            ex.printStackTrace()
        }
    }

    /**
     * Same effect as assigning the public toggleMenuListener field. Clicks arriving while no
     * listener is set are ignored.
     */
    fun setToggleMenuListener(listener: ToggleMenuListener) {
        toggleMenuListener = listener
    }


     /**
      * Implemented by StreamPlayer, which receives these calls from the button listeners in init.
      */
     interface ToggleMenuListener {
        fun onShowSettings()
        fun onQualitySelected(quality: ResultDispatcher)
        fun onBackRequested()
    }

}
