/*
 * Holds a PasswordDao for callers and adds no behaviour of its own.
 */
package app.data.repository

import app.license.PasswordDao

class PasswordRepository(val passwordDao: PasswordDao)
