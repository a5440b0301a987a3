package validation

/**
 * Password rule of the sign-in forms: at least MIN_PASSWORD_LENGTH characters
 * (R.string.msg_password_length tells the user).
 */
object Validator {
    const val MIN_PASSWORD_LENGTH = 6

    @JvmStatic
    fun isValid(password: String?): Boolean = password != null && password.length >= MIN_PASSWORD_LENGTH
}
