package seekbar

import com.warkiz.widget.IndicatorSeekBar
import com.warkiz.widget.OnSeekChangeListener
import com.warkiz.widget.SeekParams

/**
 * A seek bar listener given as one lambda: it gets each [SeekParams] while the bar moves; touch
 * start and stop are ignored.
 */
fun interface SeekChangeAdapter : OnSeekChangeListener {
    override fun onSeeking(seekParams: SeekParams)

    override fun onStartTrackingTouch(seekBar: IndicatorSeekBar) {}

    override fun onStopTrackingTouch(seekBar: IndicatorSeekBar) {}
}
