package app.main

import app.form.LoginFormState
import app.listeners2.RegisterViewModel

/**
 * Keeps the confirm-password text in the register form, like the view model's own setters: the
 * first value creates the form state, later ones change it in place.
 */
fun RegisterViewModel.updateConfirmPassword(confirmPassword: String) {
    val state = form.value
    if (state == null) {
        form.value = LoginFormState(confirmPassword = confirmPassword)
        return
    }
    state.confirmPassword = confirmPassword
}
