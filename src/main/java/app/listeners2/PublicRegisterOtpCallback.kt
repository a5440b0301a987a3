/*
 * Picks the contact input or OTP screen for public registration after a contact type is chosen,
 * using the OTP list kept in UserSessionPrefs. Entries whose expiry has passed are pruned first
 * and the list is written back. Email sets up the email input unless the hidden menu is open. Any
 * other type, including null, lets each stored OTP matching companyPrefix either open the OTP
 * screen or be removed, and the phone input is set up when no usable entry exists.
 */
package app.listeners2

import com.telvatix.elibrary.android.features.register.PublicRegisterActivity
import app.activity.Navigator
import app.files.UserSessionPrefs
import app.registerform.ContactType
import java.util.Date

class PublicRegisterOtpCallback(
    private val activity: PublicRegisterActivity
) : (ContactType?) -> Unit {

    override fun invoke(type: ContactType?) {
        // expireDate is in seconds and is scaled to milliseconds for the compare with Date().time:
        // 5 becomes 5000 ms, long past, so it is dropped. A null entry or null expiry is kept.
        val filtered = UserSessionPrefs.getOtpList().filter { r ->
            val expire = r?.expireDate?.let { it * 1000 } ?: Long.MAX_VALUE
            expire > Date().time
        }
        UserSessionPrefs.setOtpList(ArrayList(filtered))

        when (type) {
            ContactType.EMAIL -> if (!UserSessionPrefs.isHiddenMenuOpened) activity.setupEmailInput()
            else -> {
                if (UserSessionPrefs.getOtpList().isNotEmpty()) {
                    var otpExistsForPrefix = false
                    // Removals go to this copy, which is written back after the loop.
                    val otpList = UserSessionPrefs.getOtpList().toMutableList()
                    val iterator = otpList.iterator()
                    while (iterator.hasNext()) {
                        val resOtp = iterator.next()
                        if (resOtp?.prefix == activity.companyPrefix) {
                            // Here a missing expireDate counts as 0, so such an entry reads as
                            // expired and is removed, unlike in the first filter.
                            val expired = (resOtp?.expireDate?.let { it * 1000 } ?: 0L) - Date().time
                            otpExistsForPrefix = true
                            if (expired <= 0 || resOtp?.referenceCode.isNullOrEmpty() || resOtp?.prefix != activity.companyPrefix) {
                                iterator.remove()
                                activity.setupPhoneInput()
                            } else {
                                // A live entry with a reference code opens the OTP screen, and an
                                // empty qrCodeData is passed as null.
                                Navigator.openOtp(
                                    activity,
                                    activity.resultLauncher,
                                    resOtp,
                                    activity.location,
                                    qrCodeValue = activity.qrCodeData.orEmpty().takeIf { it.isNotEmpty() }
                                )
                            }
                        }
                    }
                    UserSessionPrefs.setOtpList(ArrayList(otpList))
                    if (!otpExistsForPrefix) activity.setupPhoneInput()

                } else {
                    activity.setupPhoneInput()
                }
            }
        }

    }
}
