/*
 * Receives playback positions and updates the elapsed-time text and the seek bar. It does this
 * only when the episode stored as active in PlaybackPrefs is the one this sheet shows.
 */
package app.bookdetails

import app.playback.notification.PlaybackPrefs
import app.util.format.formatClock
import com.telvatix.elibrary.android.features.library.details.EpisodeDetailsSheet
import kotlin.math.roundToInt

class PlaybackProgressCallback(
    private val fragment: EpisodeDetailsSheet
) : (Long) -> Unit {
    override fun invoke(pos: Long) {
        with(fragment) {
            val activeId = requireContext().let { ctx ->
                PlaybackPrefs.getPrefString(ctx, "pref-active-episode-id")
            }

            if (activeId == episode.chapterId) {
                binding!!.currentTimeText.text = formatClock(pos)

                // A missing duration becomes -1, so the bar stays unchanged until a positive
                // duration is known.
                val dur = PlaybackPrefs.duration.value ?: -1L

                if (dur > 0) {
                    val frac = pos.toFloat() / dur
                    if (isAdded && !isSeeking) {
                        // The seek bar holds a percentage: a pos of 30000 with a duration of
                        // 120000 gives 0.25, which rounds to 25.
                        val percent = (frac * 100).roundToInt()
                        binding!!.seekBar.progress = percent
                    }
                }
            }
        }
    }
}
