package app.home2

import app.content.AvailabilityType

/**
 * Confirmed from a shelf item's long-press dialog: returns the license under the availability
 * type its label names.
 */
class ContentOptionsCallback(
    private val fragment: HomeFragment,
    private val licenseId: String,
    private val type: AvailabilityType
) : () -> Unit {
    override fun invoke() {
        fragment.homeVm.returnLicense(licenseId, type)
    }
}
