/*
 * Suspending extension on MainViewModel that wraps one expired-license entry in a list and passes
 * it, with the view model's database, to deleteMemberBooks.
 */
package app.main

import app.activity.deleteMemberBooks
import com.telvatix.elibrary.android.model.response.GetNewContentResponseModel

suspend fun MainViewModel.deleteExpiredLicenseCoroutine(licenseExpiredModel: GetNewContentResponseModel.LicenseExpiredModel) {
    deleteMemberBooks(listOf(licenseExpiredModel), database)
}
