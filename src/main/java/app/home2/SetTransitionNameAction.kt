package app.home2

import android.widget.ImageView
import app.license2.Reading

class SetTransitionNameAction(
    private val view: ImageView,
    private val holder: BookGridViewHolder,
    private val data: Reading
) : () -> Unit {
    override fun invoke() {
        with(holder) {
            // Transition name for the podcast cover image
            val imageTransitionName = "recently-podcast-$absoluteAdapterPosition"

            // The name carries the adapter position, e.g. "recently-podcast-3", so each cover's
            // name differs. The listener is then told which license was tapped.
            view.transitionName = imageTransitionName
            absoluteAdapterPosition

            // Notify the listener about the cover click
            listener.onOptionsClicked(view, data.licenseId)
        }
    }
}
