package app.home2

import android.widget.ImageView
import app.license2.Reading

/**
 * Runs when the video card's cover animation ends: names the cover for the shared transition,
 * then tells the home screen which license's options to show.
 */
class BookCardCoverAction(
    private val view: ImageView,
    private val holder: BookCardViewHolder,
    private val data: Reading
) : () -> Unit {
    override fun invoke() {
        // The name carries the adapter position, e.g. "recently-video-3".
        view.transitionName = "recently-video-${holder.absoluteAdapterPosition}"
        holder.listener.onOptionsClicked(view, data.licenseId)
    }
}
