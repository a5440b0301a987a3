/*
 * Keeps in-memory session flags, opens the app's private preference stores and derives user
 * details from the stored authorization header. Each user getter re-parses that header through
 * parseUserPayload on every read. Results therefore follow the current token, and they fall back
 * to null, false or "" when no payload comes back. Typed helpers read and write appPrefs with
 * apply(), which updates memory at once and disk later. OTP responses are saved and loaded as a
 * Gson JSON list. Object initialization calls getAppContext(), whose checkNotNull throws
 * IllegalStateException while the holder is empty.
 */
package app.files

import android.content.Context
import app.ui.parseUserPayload
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.telvatix.elibrary.android.R
import com.telvatix.elibrary.android.model.MemberDataModel
import com.telvatix.elibrary.android.model.response.OtpChangePasswordResponseModel
import session.prefs.AppContextHolder
import session.prefs.SessionPrefs

object UserSessionPrefs {

    /* ===================== SESSION STATE ===================== */

    @JvmField
    var isRentalChanged: Boolean = false
    @JvmField
    var isBookAdded: Boolean = false
    @JvmField
    var isOtpRequired: Boolean = false
    @JvmField
    var otpReference: String? = ""

    var lastMessage: String? = null
    @JvmField
    var isFirstLaunch: Boolean = false
    @JvmField
    var isHiddenMenuOpened: Boolean = false

    /** Register screen: entered for single sign-on, and whether its two sign-on images are on. */
    @JvmField
    var ssoMode: Boolean = false
    @JvmField
    var primarySsoEnabled: Boolean = false
    @JvmField
    var secondarySsoEnabled: Boolean = false

    /**
     * Read once when the object initializes, so it keeps the string from that moment's resources.
     */
    @JvmField
    var appName: String = SessionPrefs.getAppContext().getString(R.string.app_name)

    /* ===================== PREFERENCES ===================== */

    val lifeTimePrefs = getAppContext().getSharedPreferences(
        "hti.cu.elibrary.android.app-pref-life-time",
        Context.MODE_PRIVATE
    )

    /**
     * Every typed helper in this object reads or writes this store.
     */
    val appPrefs = getAppContext().getSharedPreferences(
        "hti.cu.elibrary.android.app-preference",
        Context.MODE_PRIVATE
    )

    /**
     * Missing keys read as false; a key holding another type makes getBoolean throw
     * ClassCastException.
     */
    fun getFlag(k: String): Boolean =
        appPrefs.getBoolean(k, false)

    /* ===================== USER DATA ===================== */

    val userId: String?
        get() = SessionPrefs.getAuthorizationHeader().parseUserPayload()?.clientId

    /**
     * Returns the payload's clientLogo value.
     */
    val userName: String?
        get() = SessionPrefs.getAuthorizationHeader().parseUserPayload()
            ?.clientLogo

    /**
     * Returns the payload's clientName value.
     */
    val userEmail: String?
        get() = SessionPrefs.getAuthorizationHeader().parseUserPayload()
            ?.clientName

    /**
     * Null when either the payload or its customTitle is missing.
     */
    val userTitle: String?
        get() = SessionPrefs.getAuthorizationHeader().parseUserPayload()
            ?.customTitle?.title3

    /**
     * A missing payload gives false, since null == true is false.
     */
    val isUserActive: Boolean
        get() = (SessionPrefs.getAuthorizationHeader().parseUserPayload()
            ?.isBibliography() == true)

    /**
     * Same null-to-false rule, applied to hasPrivateStore().
     */
    val isUserSubscribed: Boolean
        get() = (SessionPrefs.getAuthorizationHeader().parseUserPayload()
            ?.hasPrivateStore() == true)

    /**
     * Missing keys read as 0.
     */
    fun getPrefInt(k: String): Int =
        appPrefs.getInt(k, 0)

    /**
     * Builds the member snapshot from fourteen stored theme colours and two tokens; any exception
     * during the build is printed and becomes null instead of propagating.
     */
    fun getMemberData(): MemberDataModel? = runCatching {
        // userToken removes every "Bearer" occurrence and then trims, so "Bearer abc" becomes
        // "abc".
        MemberDataModel(
            client = MemberDataModel.Client(
                themes = MemberDataModel.Themes(
                    primary = SessionPrefs.getPreference("pref_color_primary"),
                    onPrimary = SessionPrefs.getPreference("pref_color_on_primary"),
                    primaryVariant = SessionPrefs.getPreference("pref_color_primary_variant"),
                    secondaryVariant = SessionPrefs.getPreference("pref_color_secondary_variant"),
                    secondary = SessionPrefs.getPreference("pref_color_secondary"),
                    onSecondary = SessionPrefs.getPreference("pref_color_on_secondary"),
                    background = SessionPrefs.getPreference("pref_color_background"),
                    onBackground = SessionPrefs.getPreference("pref_color_on_background"),
                    surface = SessionPrefs.getPreference("pref_color_surface"),
                    onSurface = SessionPrefs.getPreference("pref_color_on_surface"),
                    error = SessionPrefs.getPreference("pref_color_error"),
                    onError = SessionPrefs.getPreference("pref_color_on_error"),
                    title = SessionPrefs.getPreference("pref_color_title"),
                    body = SessionPrefs.getPreference("pref_color_body")
                )
            ),
            userToken = SessionPrefs.getAuthorizationHeader().replace("Bearer", "").trim(),
            firebaseToken = SessionPrefs.getPreference("pref_notification_token")
        )
    }.onFailure { it.printStackTrace() }.getOrNull()

    /**
     * Returns the payload's email value.
     */
    val userCountry: String?
        get() = SessionPrefs.getAuthorizationHeader().parseUserPayload()
            ?.email

    /**
     * Returns the payload's getMemberId() value.
     */
    val userImage: String?
        get() = SessionPrefs.getAuthorizationHeader().parseUserPayload()
            ?.getMemberId()

    /**
     * Joins name and surname with one space, then trims, so a missing part leaves no stray space:
     * name "Ann" with no surname gives "Ann", and no payload gives "".
     */
    val userFullName: String
        get() = "${SessionPrefs.getAuthorizationHeader().parseUserPayload()
            ?.name.orEmpty()} ${SessionPrefs.getAuthorizationHeader().parseUserPayload()
            ?.surname.orEmpty()}".trim()

    /* ===================== OTP ===================== */

    fun setOtpReference(value: String?) {
        // toString() stores a null value as the text "null" rather than removing the key.
        putPrefString("pref_otp_reference", value.toString())
    }

    /**
     * Stored as a long, so it has to be read back with getLong.
     */
    fun setOtpExpiry(value: Long) =
        appPrefs.edit().putLong("pref_otp_expired", value).apply()

    fun setAddBookPending(value: Boolean) =
        appPrefs.edit().putBoolean("pref_add_book", value).apply()

    fun setRentalStateChanged(value: Boolean) =
        appPrefs.edit().putBoolean("pref_rental_state_changed", value).apply()

    /**
     * Returns a fresh mutable copy, or an empty list when nothing is stored; malformed JSON makes
     * Gson throw, and a stored JSON null fails the !! with NullPointerException.
     */
    fun getOtpList(): ArrayList<OtpChangePasswordResponseModel.OtpResponseModel> {
        val json = appPrefs.getString("pref_otp_response", null)
        // The TypeToken keeps the element type at runtime, so Gson builds OtpResponseModel objects
        // rather than maps.
        val list = json?.let {
            Gson().fromJson<List<OtpChangePasswordResponseModel.OtpResponseModel>>(it, object : TypeToken<List<OtpChangePasswordResponseModel.OtpResponseModel>>() {}.type)!!
        } ?: arrayListOf()
        return ArrayList(list)
    }

    fun setOtpList(list: ArrayList<OtpChangePasswordResponseModel.OtpResponseModel>) {
        // Replaces the whole stored list; an empty list is saved as "[]".
        val json = Gson().toJson(list)
        appPrefs.edit().putString("pref_otp_response", json).apply()
    }

    /* ===================== CONTEXT ===================== */

    fun getAppContext(): Context =
        checkNotNull(AppContextHolder.appContext)

    /* ===================== PREFS ===================== */

    fun getPrefString(k: String): String =
        appPrefs.getString(k, "")!!

    /**
     * Passing null removes the key, after which getPrefString returns "".
     */
    fun putPrefString(k: String, v: String?) =
        appPrefs.edit().putString(k, v).apply()

    /* ===================== PERMISSIONS ===================== */

    val isRentalAllowed: Boolean
        get() = SessionPrefs.getAuthorizationHeader().parseUserPayload()
            ?.showClientLogo != false

    /** The signed-in member's email from the session token, or null when there is none. */
    @JvmStatic
    fun getEmail(): String? = SessionPrefs.getAuthorizationHeader().parseUserPayload()?.email
}
