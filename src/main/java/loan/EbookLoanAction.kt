package loan

import app.content.AvailabilityType
import com.telvatix.elibrary.android.features.history.HistoryActivity

/**
 * Confirm button of the history screen's dialog for a rented item: returns that licence through
 * the screen's home view model, whose status result then refreshes the history. kind is kept for
 * the callers' signature.
 */
class EbookLoanAction(
    private val activity: HistoryActivity,
    private val licenseId: String,
    private val licenseType: AvailabilityType,
    private val kind: Int = 1
) : () -> Unit {
    override fun invoke() {
        activity.downloadVm.returnLicense(licenseId, licenseType)
    }
}
