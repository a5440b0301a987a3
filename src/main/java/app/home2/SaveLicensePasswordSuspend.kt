/*
 * Stores a license's password settings: a Password is built from the license id and the model's
 * algorithm and salt, both of which must be non-null, and is inserted through the password DAO.
 */
package app.home2

import app.license2.Password
import com.telvatix.elibrary.android.model.PasswordModel

class SaveLicensePasswordSuspend(
    private val licenseId: String, private val passwordModel: PasswordModel,
    private val viewModel: HomeViewModel
) {
    suspend fun execute() {
        val algorithm = this.passwordModel.getAlgorithm()!!
        val salt = this.passwordModel.getSalt()!!

        val p = Password(this.licenseId, algorithm, salt)
        this.viewModel.downloadRepository.passwordDao.insert(p)
    }
}
