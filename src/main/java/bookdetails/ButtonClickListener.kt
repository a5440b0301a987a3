package bookdetails

import android.transition.TransitionManager
import android.view.View
import com.telvatix.elibrary.android.R
import com.telvatix.elibrary.android.features.library.details.VideoDetailsActivity

/**
 * The video details' read-more button: unfolds the description, or folds it back to three lines,
 * the way the book details page does (Int.MAX_VALUE lines marks the unfolded state).
 */
class ButtonClickListener(private val activity: VideoDetailsActivity, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        val binding = activity.binding
        val description = binding.descriptionText
        if (description.maxLines == Int.MAX_VALUE) {
            binding.readMoreButton.setText(R.string.read_more)
            description.maxLines = 3
        } else {
            binding.readMoreButton.setText(R.string.show_less)
            description.maxLines = Int.MAX_VALUE
        }
        TransitionManager.beginDelayedTransition(binding.contentScroll)
    }
}
