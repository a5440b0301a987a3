/*
 * Requests a SAMPLE license for the fragment's content; a null content or contentId throws.
 */
package app.bookdetails

import app.content.AvailabilityType

class SampleAccessCallback(
    private val fragment: BookDetailsFragment
) : () -> Unit {
    override fun invoke() {
        fragment.bookDetailsVm.addLicense(
            fragment.content!!.contentId!!,
            AvailabilityType.SAMPLE
        )
    }
}
