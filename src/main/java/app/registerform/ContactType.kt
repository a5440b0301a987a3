package app.registerform

/** How a member is reached when registering or receiving an OTP: by e-mail or by phone number. */
enum class ContactType {
    EMAIL,
    PHONE_NUMBER,
}
