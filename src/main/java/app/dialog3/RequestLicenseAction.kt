package app.dialog3

/**
 * The license options dialog's return, once confirmed: the license goes back through the home
 * view model, which deletes it locally and publishes the result.
 */
class RequestLicenseAction(private val dialog: LicenseDialogFragment) : () -> Unit {
    override fun invoke() {
        dialog.purchaseViewModel.returnLicense(dialog.licenseId, dialog.licenseType)
    }
}
