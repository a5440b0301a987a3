package app.license

import app.license2.Password

/**
 * DAO over the passwords table of AppDatabase (the salt and algorithm of each licence's content
 * key); PasswordDaoImpl is its Room implementation.
 */
interface PasswordDao {
    fun insert(password: Password)

    fun getPassword(licenseId: String): Password?

    fun deleteByLicenseId(licenseId: String)

    fun deleteExpired(now: Long)

    fun deleteAll()
}
