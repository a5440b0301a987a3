/*
 * Flips contactType: EMAIL becomes PHONE_NUMBER, and any other value, null included, becomes
 * EMAIL.
 */
package app.listeners2

import app.registerform.ContactType

fun RegisterViewModel.toggleRegisterCriteria() {
    contactType.value = when (contactType.value){
        ContactType.EMAIL -> { ContactType.PHONE_NUMBER }
        else -> {ContactType.EMAIL}
    }
}
