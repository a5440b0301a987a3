/*
 * Deletes the stored licenses named by a list of expired-license records, on the IO dispatcher,
 * and only prints any failure.
 */
package app.activity

import com.telvatix.elibrary.android.model.response.GetNewContentResponseModel
import com.telvatix.elibrary.android.room.AppDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun deleteMemberBooks(
    expiredLicenses: List<GetNewContentResponseModel.LicenseExpiredModel?>,
    database: AppDatabase
) {
    withContext(Dispatchers.IO) {
        try {
            // Null records and records with no licenseId are skipped, so [null, {licenseId=null},
            // {licenseId="a"}] deletes only "a".
            val contentIds = ArrayList<String>().apply {
                expiredLicenses.filterNotNull().forEach { expiredLicense ->
                    expiredLicense.licenseId?.let(this::add)
                }
            }
            contentIds.forEach { AppDatabase.deleteLicense(it) }
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
        }
    }
}
