package app.form

/**
 * What the user has typed into a sign-in or registration form so far. The text watchers change it
 * in place (the registration forms also fill name, surname, staff id, e-mail and the password
 * confirmation); errorField is the index of the first field that failed validation, null when none did.
 */
data class LoginFormState(
    var username: String = "",
    var password: String = "",
    var errorField: Int? = null,
    var name: String = "",
    var surname: String = "",
    var staffId: String = "",
    var email: String = "",
    var confirmPassword: String = "",
) {
    /** The sign-in name is the member's phone number or e-mail, typed into the username field. */
    val phone: String get() = username
}
