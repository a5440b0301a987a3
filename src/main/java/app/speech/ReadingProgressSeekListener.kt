/*
 * Turns seek-bar drags in the read-aloud panel into a live percentage label and, on release, one
 * seek request to the hosting reader.
 */
package app.speech

import app.databinding.TtsPanelBinding
import com.warkiz.widget.IndicatorSeekBar
import com.warkiz.widget.OnSeekChangeListener
import com.warkiz.widget.SeekParams

/**
 * The read-aloud panel's progress bar: dragging shows the percentage, letting go moves reading
 * there.
 */
class ReadingProgressSeekListener(
    private val fragment: TtsDialogFragment,
    private val binding: TtsPanelBinding
) : OnSeekChangeListener {
    override fun onSeeking(seekParams: SeekParams) {
        // Progress set by code, not by the user, leaves the label untouched.
        if (seekParams.fromUser) binding.progressText.text = "${seekParams.progress}%"
    }

    override fun onStartTrackingTouch(seekBar: IndicatorSeekBar) {}

    override fun onStopTrackingTouch(seekBar: IndicatorSeekBar) {
        fragment.ttsEventListener.onTtsSeek(seekBar.progress)
    }
}
