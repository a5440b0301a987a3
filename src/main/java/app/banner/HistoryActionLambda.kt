/*
 * Performs a deferred action selected by kind. The three slots are untyped and are cast per kind,
 * so mismatched arguments throw ClassCastException when the action runs.
 */
package app.banner

import android.view.View
import app.content.AvailabilityType
import com.telvatix.components.android.model.ContentModel
import com.telvatix.elibrary.android.features.history.HistoryActivity

class HistoryActionLambda(
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val kind: Int,
) : () -> Unit {
    override operator fun invoke(): Unit {
        // Kind 0 marks a nullable model rented and reports a license click at the holder's current
        // position. Every other kind asks a HistoryActivity's download view model to return the
        // license named by a string, along with an AvailabilityType.
        when (kind) {
            0 -> {
                val currentModel = first as ContentModel?
                if (currentModel != null) {
                    currentModel.rentalStatus = "Rented"
                }
                val holder = second as PopularBookViewHolder
                holder.actions?.onLicenseClicked(
                    holder.absoluteAdapterPosition,
                    currentModel,
                    third as View?,
                )
            }

            else -> {
                (first as HistoryActivity).downloadVm.returnLicense(
                    second as String,
                    third as AvailabilityType,
                )
            }
        }
    }
}
