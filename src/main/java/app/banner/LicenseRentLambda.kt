/*
 * Marks a non-null model rented, even when no listener is set, and then reports a license click to
 * the holder's listener.
 */
package app.banner

import android.view.View
import app.ui.list.ContentActionListener
import com.telvatix.components.android.model.ContentModel

class LicenseRentLambda(
    private val view: View?,
    private val model: ContentModel?,
    private val holder: PopularBookViewHolder,
) : () -> Unit {
    override operator fun invoke(): Unit {
        if (model != null) {
            model.rentalStatus = "Rented"
        }
        val it: ContentActionListener? = holder.actions
        if (it != null) {
            // This is read at click time, so it is RecyclerView.NO_POSITION while the holder is
            // unbound.
            val i: Int = holder.absoluteAdapterPosition
            it.onLicenseClicked(i, model, view)
        }
    }
}
