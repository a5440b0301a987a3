/*
 * Returns each stored sample license for one sample id to the server, one request per license and
 * each marked as a Sample return; the first failure is printed and stops the remaining returns.
 */
package app.bookdetails

import app.api.ApiClient
import com.telvatix.elibrary.android.model.request.ReturnLicenseRequestBody

internal class ReturnSampleCoroutine(
    private val viewModel: ContentLicenseViewModel,
    private val sampleId: String
) {
    suspend fun run(): Unit {
        try {
            viewModel.contentAccess.licenseDao.getSampleLicenses(sampleId).forEach {
                ApiClient.licenseService.returnLicense(
                    it.licenseId,
                    ReturnLicenseRequestBody("Sample")
                )
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }
}
