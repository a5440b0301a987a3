/*
 * Pairs a license id with the algorithm name and salt of its password.
 */
package app.license2

data class Password(val licenseId: String, val algorithm: String, val salt: String)
