package com.telvatix.elibrary.android.features.library.details

import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.lifecycle.ViewModelProvider
import app.binding.BookDetailsBinding
import app.bookdetails.BottomSheetShowListener
import app.bookdetails.CycleTextSizeClickListener
import app.bookdetails.PlaybackProgressCallback
import app.bookdetails.PodcastDetailsViewModel
import app.bookdetails.PodcastDetailsViewModelFactory
import app.bookmark.listeners.BookmarkObserver
import app.library.listeners.UiActionHandler
import app.playback.notification.PlaybackPrefs
import app.rental.SwitchClickListener
import app.ui.getParcelableCompat
import app.ui.isDarkModeFragment
import app.ui.parseHexColor
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.telvatix.components.android.model.EpisodeModel
import com.telvatix.elibrary.android.features.library.details.audiobook.PlaybackServiceImpl
import session.prefs.SessionPrefs

/**
 * Bottom sheet with one podcast or audiobook episode: its play-state icon and title, the elapsed
 * time and a seek bar that follow the player. Tapping the icon plays or pauses the active episode,
 * or hands any other episode to the [host] to select.
 */
class EpisodeDetailsSheet : BottomSheetDialogFragment() {

    /** The screen that opened the sheet; told when the member picks an episode that is not playing. */
    interface EpisodeSelectionHost {
        fun onEpisodeSelected(episode: EpisodeModel)
    }

    lateinit var episode: EpisodeModel
    lateinit var viewModel: PodcastDetailsViewModel
    lateinit var host: EpisodeSelectionHost
    lateinit var binding: BookDetailsBinding

    /** Set once the sheet is shown; the show listener opens it expanded at full height. */
    var behavior: BottomSheetBehavior<View>? = null

    /** True while the member drags the seek bar, so playback ticks leave it alone. */
    var isSeeking = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Re-created by the fragment manager (a rotation, a restored process) without its fields: the episode comes
        // back from the saved state, the view model and the host from the podcast page under the sheet, which keeps
        // it for reuse as it kept the first.
        if (savedInstanceState == null) return
        val page = requireActivity() as PodcastDetailsActivity
        page.bottomSheet = this
        episode = savedInstanceState.getParcelableCompat("episode", EpisodeModel::class.java)!!
        viewModel = ViewModelProvider(page, PodcastDetailsViewModelFactory())[PodcastDetailsViewModel::class.java]
        host = object : EpisodeSelectionHost {
            override fun onEpisodeSelected(episode: EpisodeModel) = page.selectEpisode(episode, true)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable("episode", episode)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        super.onCreateDialog(savedInstanceState).also { it.setOnShowListener(BottomSheetShowListener(this)) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = BookDetailsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        populateViews()
        binding.stateIcon.setOnClickListener(SwitchClickListener(this, 2))
        // The speed label shows the selected speed; a tap steps to the next one, which the playback service applies.
        binding.title.setOnClickListener(CycleTextSizeClickListener())
        PlaybackPrefs.selectedSpeed.observe(viewLifecycleOwner) { binding.title.text = it.second }
        binding.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {}

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                isSeeking = true
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                isSeeking = false
                // The bar shows the active episode's percent; on release the playback service goes to that share of its
                // length (it seeks on a play request that carries a position).
                val dur = PlaybackPrefs.duration.value ?: 0L
                if (dur <= 0 || PlaybackPrefs.getPrefString(requireContext(), "pref-active-episode-id") != episode.chapterId) return
                requireContext().startService(Intent(requireContext(), PlaybackServiceImpl::class.java)
                    .putExtra("playback-source-uri", episode.playlist).putExtra("playback-request-position", dur * binding.seekBar.progress / 100))
            }
        })
        val callback = PlaybackProgressCallback(this)
        PlaybackPrefs.position.observe(viewLifecycleOwner) { callback(it) }
        val loading = BookmarkObserver(this, 1)
        viewModel.isLoading.observe(viewLifecycleOwner) { loading(it) }
        val rented = UiActionHandler(this)
        viewModel.isLicenseChecked.observe(viewLifecycleOwner) { rented(it) }
    }

    /** Shows [episode]'s title and tints the state icon; called again when the sheet is reused. */
    fun populateViews() {
        if (!this::binding.isInitialized) return
        binding.titleText.text = episode.title?.trim() ?: ""
        binding.stateIcon.colorFilter = getTintFilter()
    }

    /** The state icon's tint: white in dark mode, else the library's primary colour (black if unset). */
    fun getTintFilter(): ColorFilter {
        val color = if (isDarkModeFragment()) Color.WHITE
        else SessionPrefs.getPreference("pref_color_primary").parseHexColor() ?: Color.BLACK
        return PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN)
    }
}
