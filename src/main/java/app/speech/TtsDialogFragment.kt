/*
 * Shows a bottom-sheet panel for text-to-speech playback: it reads colors and an initial progress
 * from its arguments, tints the panel with them, and sends each control press to the host's
 * TtsEventListener. Playback state and progress arrive through an activity-scoped
 * TextToSpeechViewModel observed from onViewCreated. A settings observer and a seek-bar listener
 * keep the volume bar and the device volume in step. Progress is kept across recreation in two
 * steps: onSaveInstanceState stores the bar value, and onCreateDialog hands the saved bundle to
 * BottomSheetShowListener, which applies it once the dialog shows.
 */
package app.speech

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.res.Configuration
import android.database.ContentObserver
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.media.AudioManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.databinding.TtsPanelBinding
import app.information.ContentActionHandler
import app.otp.ResponseObserver
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.telvatix.elibrary.android.R
import com.warkiz.widget.IndicatorSeekBar
import com.warkiz.widget.OnSeekChangeListener
import com.warkiz.widget.SeekParams

class TtsDialogFragment : BottomSheetDialogFragment() {
    private lateinit var binding: TtsPanelBinding
    lateinit var ttsVm: TextToSpeechViewModel
    /**
     * Set by BottomSheetShowListener when the dialog shows; null before that.
     */
    var behavior: BottomSheetBehavior<View>? = null
    /**
     * Initial percentage from the arguments; BottomSheetShowListener falls back to it when there
     * is no saved state.
     */
    var progress = 0
    private var backgroundVariantColor = Color.LTGRAY
    private var onBackgroundColor = Color.BLACK
    private var backgroundColor = Color.WHITE
    /**
     * Assigned in onAttach; every control press goes through it.
     */
    lateinit var ttsEventListener: TtsEventListener

    private val volumeSeekListener = object : OnSeekChangeListener {
        override fun onStartTrackingTouch(seekBar: IndicatorSeekBar) = Unit
        override fun onStopTrackingTouch(seekBar: IndicatorSeekBar) = Unit
        override fun onSeeking(bean: SeekParams?) {
            // A null bean leaves the volume untouched.
            val locProgress = bean?.progress ?: return
            // requireContext throws once the fragment is detached, so the isAdded check must come
            // first.
            if (this@TtsDialogFragment.isAdded) {
                ContextCompat.getSystemService(requireContext(), AudioManager::class.java)?.run {
                    val currentVolume = getStreamVolume(AudioManager.STREAM_MUSIC)
                    // Moves the volume one step toward the bar value per callback: with the bar at
                    // 7 and the music volume at 5 it raises once, and with equal values it does
                    // nothing.
                    val isUp = when {
                        locProgress > currentVolume -> AudioManager.ADJUST_RAISE
                        locProgress < currentVolume -> AudioManager.ADJUST_LOWER
                        else -> null
                    }
                    isUp?.let { adjustVolume(it, AudioManager.FLAG_PLAY_SOUND) }
                }
            }
        }
    }

    // Keeps the volume bar in sync when the system volume changes
    private val volumeObserver = object : ContentObserver(Handler(Looper.myLooper()!!)) {
        override fun onChange(selfChange: Boolean) {
            if (this@TtsDialogFragment.isAdded) {
                ContextCompat.getSystemService(requireContext(), AudioManager::class.java)?.run {
                    val currentVolume = getStreamVolume(AudioManager.STREAM_MUSIC)
                    binding.volumeSeekBar.setProgress(currentVolume * 1.0f)
                }
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Attaching to a host that does not implement TtsEventListener fails with a
        // RuntimeException.
        if (context is TtsEventListener) {
            ttsEventListener = context
        } else {
            throw RuntimeException("$context must implement ${TtsEventListener::class.java.simpleName}")
        }
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // Missing keys fall back to white, black, light gray and 0.
        arguments?.let { args ->
            backgroundColor = args.getInt("background-color", Color.WHITE)
            onBackgroundColor = args.getInt("on-background-color", Color.BLACK)
            backgroundVariantColor = args.getInt("background-variant-color",
                Color.LTGRAY)
            progress = args.getInt("background-progress-Reading",0)
        }
        // Descendants are included, so any system setting change, volume among them, reaches
        // onChange; onDestroy removes the registration.
        requireContext().contentResolver.registerContentObserver(Settings.System.CONTENT_URI, true,
            volumeObserver)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return (super.onCreateDialog(savedInstanceState) as BottomSheetDialog).apply { 
            // The bundle is null on first creation, which makes the show listener use progress
            // instead of a saved value.
            setOnShowListener(BottomSheetShowListener(this@TtsDialogFragment, savedInstanceState)) 
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return TtsPanelBinding.inflate(inflater, container, false).also {
            binding = it
        }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Scoped to the activity, so this fragment shares the ViewModel with anything else using
        // that activity's scope.
        val vm = ViewModelProvider(requireActivity(), TtsViewModelFactory()).get(
            TextToSpeechViewModel::class.java)
        vm.isPlaying.observe(viewLifecycleOwner, Observer(ResponseObserver(4, this)))
        vm.progress.observe(viewLifecycleOwner,
            Observer(ContentActionHandler(this, 5)))

        ttsVm = vm
        // For fileName "abc" and chapterIndex 7 this gives "tts_abc-007-0000"; a null fileName
        // leaves "tts_-" and a null index becomes "000".
        val bookId = "tts_" + (ttsVm.fileName.value ?: "") + "-" +
                (ttsVm.chapterIndex.value ?: 0).toString().padStart(3, '0') + "-" + 0.toString().padStart(4, '0')
        ttsVm.requestAudio(bookId, true)

        // SRC_ATOP tints only the opaque pixels of each drawable, keeping icon shapes.
        val filter = PorterDuffColorFilter(onBackgroundColor, PorterDuff.Mode.SRC_ATOP)
        binding.optionButton.setTextColor(onBackgroundColor)
        binding.statusText.setTextColor(onBackgroundColor)
        binding.progressText.setTextColor(onBackgroundColor)
        binding.headerText.setTextColor(onBackgroundColor)
        binding.footerText.setTextColor(onBackgroundColor)
        binding.rewindButton.drawable.setColorFilter(filter)
        binding.forwardButton.drawable.setColorFilter(filter)
        binding.nextButton.drawable.setColorFilter(filter)
        binding.previousButton.drawable.setColorFilter(filter)
        binding.playButton.drawable.setColorFilter(filter)
        binding.loadingProgress.indeterminateDrawable.setColorFilter(filter)
        (binding.startIcon?.drawable)?.colorFilter = filter
        (binding.endIcon?.drawable)?.colorFilter = filter

        val colorFilterPrimary = PorterDuffColorFilter(backgroundColor, PorterDuff.Mode.SRC_ATOP)
        binding.ttsPanel.background.colorFilter = colorFilterPrimary
        val colorFilterVariant = PorterDuffColorFilter(backgroundVariantColor, PorterDuff.Mode.SRC_ATOP)
        binding.optionButton.background.colorFilter = colorFilterVariant
        binding.rewindButton.background.colorFilter = colorFilterVariant
        (binding.controlsContainer?.background)?.colorFilter = colorFilterVariant

        // An empty URL loads the bundled default cover, without the crossfade or rounded corners.
        if (ttsVm.coverUrl.isNotEmpty()) {
            Glide.with(binding.coverImage.context).load(ttsVm.coverUrl)
                .transition(DrawableTransitionOptions.withCrossFade())
                .transform(RoundedCorners(12))
                .into(binding.coverImage)
        } else {
            Glide.with(binding.coverImage.context).load(R.drawable.default_book_cover)
                .into(binding.coverImage)
        }
        // The option button shows the name of the current speed.
        val activity = ttsVm.currentSpeed().name
        binding.optionButton.text = activity.trim()
        // Reset here; updateProgress at the end of this method then applies progress.
        binding.progressSeekBar.setProgress(0f)
        binding.progressText.text = "0%"

        // The bar spans 0 to the stream's maximum, so its value maps directly to a volume index.
        if (isAdded) {
            ContextCompat.getSystemService(requireContext(), AudioManager::class.java)?.run {
                val maxVolume = getStreamMaxVolume(AudioManager.STREAM_MUSIC)
                val currentVolume = getStreamVolume(AudioManager.STREAM_MUSIC)
                binding.volumeSeekBar.apply {
                    min = 0.0f
                    max = maxVolume * 1.0f
                    setProgress(currentVolume * 1.0f)
                }
            }
        }

        // The empty listener makes the panel clickable, so taps on it stop at the panel.
        binding.ttsPanel.setOnClickListener { }
        binding.playButton.setOnClickListener {
            // A null isPlaying counts as not playing, so the press asks to play.
            if (ttsVm.isPlaying.value == true) ttsEventListener.onTtsPause() else ttsEventListener.onTtsPlay()
        }
        binding.previousButton.setOnClickListener { ttsEventListener.onTtsPreviousChapter() }
        binding.nextButton.setOnClickListener { ttsEventListener.onTtsNextChapter() }
        binding.forwardButton.setOnClickListener { ttsEventListener.onTtsSpeedUp() }
        binding.rewindButton.setOnClickListener { ttsEventListener.onTtsSpeedDown() }
        // The option button steps the speed up, like the forward button.
        binding.optionButton.setOnClickListener { ttsEventListener.onTtsSpeedUp() }
        binding.volumeSeekBar.setOnSeekChangeListener(volumeSeekListener)
        binding.progressSeekBar.setOnSeekChangeListener(ReadingProgressSeekListener(this, binding))

        // setHeight pins the TextView's minimum and maximum height at 3000 px; with wrap-content
        // params it then takes the space its parent allows, up to 3000 px. Landscape stretches the
        // header, portrait the status text.
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            binding.headerText.height = 3000
            binding.headerText.layoutParams?.run { height = ViewGroup.LayoutParams.WRAP_CONTENT }
        } else {
            binding.statusText.height = 3000
            binding.statusText.layoutParams?.run { height = ViewGroup.LayoutParams.WRAP_CONTENT }
        }

        // BottomSheetShowListener may replace this with the saved value when the dialog shows.
        updateProgress(progress.toFloat())
    }

    fun stopAndDismiss() {
        // The listener is told first, then the loading state is cleared before dismissing.
        ttsEventListener.onTtsClose()
        hideLoading()
        dismiss()
    }

    fun updateProgress(value: Float) {
        // NaN or infinite input becomes 0; the label truncates, so 42.9 shows "42%".
        val locValue = if (value.isInfinite() || value.isNaN()) 0f else value
        binding.progressSeekBar.setProgress(locValue)
        val progressText = "${locValue.toInt()}%"
        binding.progressText.text = progressText
    }

    fun setPlayIcon(isPlaying: Boolean) {
        // Each new drawable comes untinted, so the filter is applied before it replaces the
        // current icon.
        PorterDuffColorFilter(onBackgroundColor, PorterDuff.Mode.SRC_ATOP).run {
            if (isPlaying) {
                ResourcesCompat.getDrawable(resources, R.drawable.ic_pause_circle_outline, null)?.apply {
                    colorFilter = this@run
                }?.also {
                    binding.playButton.setImageDrawable(it)
                }
            } else if (!isPlaying) {
                ResourcesCompat.getDrawable(resources, R.drawable.ic_play_circle_outline, null)?.apply {
                    colorFilter = this@run
                }?.also {
                    binding.playButton.setImageDrawable(it)
                }
            }
        }
    }

    fun hideLoading() {
        // The play button is disabled only while loading; INVISIBLE in showLoading keeps the
        // status text's space.
        binding.loadingProgress.visibility = View.GONE
        binding.statusText.visibility = View.VISIBLE
        binding.playButton.isEnabled = true
    }

    fun showLoading() {
        binding.statusText.visibility = View.INVISIBLE
        binding.loadingProgress.visibility = View.VISIBLE
        binding.playButton.isEnabled = false
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        // Cancelling by back press or outside tap takes the same close path as stopAndDismiss.
        stopAndDismiss()
    }

    override fun onDestroy() {
        // context may already be null here, hence the null checks.
        context?.contentResolver?.unregisterContentObserver(volumeObserver)
        super.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // BottomSheetShowListener reads this key when the dialog is recreated.
        outState.putFloat("saved-progression", binding.progressSeekBar.progressFloat)
    }
}
