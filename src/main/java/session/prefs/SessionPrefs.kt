/*
 * Keeps the session's access token and accepted-terms list in a private SharedPreferences file,
 * and derives user facts from the token. Token-based queries build the Bearer header, pass it to
 * parseUserPayload and read one field of the result. An exception or null along the way yields
 * false, or null for the string getters. AppContextHolder must hold the Application before this
 * object is first touched, since prefs is built at initialisation.
 */
package session.prefs

import android.content.Context
import android.content.SharedPreferences
import app.ui.parseUserPayload
import com.google.gson.Gson
import com.google.gson.stream.JsonReader
import java.io.StringReader

object SessionPrefs {

    /**
     * Built once during object initialisation, so the context must already be set by then; mode 0
     * is Context.MODE_PRIVATE.
     */
    val prefs: SharedPreferences = run {
        val ctx = getAppContext()
        ctx.getSharedPreferences("${ctx.packageName}.app-preference", 0)
    }

    fun saveAccessToken(value: String) = savePreference("pref_access_token", value)

    fun getAccessToken(): String = getPreference("pref_access_token")

    fun getAuthorizationHeader(): String {
        val token = getPreference("pref_access_token")
        // An empty token stays empty rather than becoming a bare Bearer prefix.
        return if (token.isNotEmpty()) "Bearer $token" else token
    }

    fun getUserId(): String? = getAuthorizationHeader().parseUserPayload()?.getClientPrefix()

    fun getUserEmail(): String? = getAuthorizationHeader().parseUserPayload()?.getMemberId()

    fun isAdmin(): Boolean {
        return runCatching {
            // The role match ignores case, so Admin or ADMIN also counts; a null payload or role
            // becomes false through the elvis.
            getAuthorizationHeader().parseUserPayload()?.getRole()?.equals("admin", true)
        }.getOrElse {
            it.printStackTrace()
            null
        } ?: false
    }

    fun isKiosk(): Boolean {
        return runCatching {
            getAuthorizationHeader().parseUserPayload()?.getRole()?.equals("kiosk", true)
        }.getOrElse {
            it.printStackTrace()
            null
        } ?: false
    }

    fun isGuest(): Boolean {
        return runCatching {
            getAuthorizationHeader().parseUserPayload()?.getRole()?.equals("guest", true)
        }.getOrElse {
            it.printStackTrace()
            null
        } ?: false
    }

    fun isAnonymousUser(): Boolean {
        return runCatching {
            // Either an anonymous role or the payload's own isAnonymous flag qualifies; the header
            // is parsed twice.
            val isAnonymousRole = getAuthorizationHeader().parseUserPayload()?.getRole()
                ?.equals("anonymous", true) ?: false
            val isAnonymous = getAuthorizationHeader().parseUserPayload()?.isAnonymous() ?: false
            isAnonymousRole || isAnonymous
        }.getOrElse {
            it.printStackTrace()
            null
        } ?: false
    }

    fun isAccountVerified(): Boolean {
        return runCatching {
            // Same pattern as the role checks, but returns the payload's flag itself.
            getAuthorizationHeader().parseUserPayload()?.isBibliography()
        }.getOrElse {
            it.printStackTrace()
            null
        } ?: false
    }

    fun isAccountEnabled(): Boolean {
        return runCatching {
            getAuthorizationHeader().parseUserPayload()?.isSsoLogin()
        }.getOrElse {
            it.printStackTrace()
            null
        } ?: false
    }

    fun savePreference(key: String?, v: String) {
        // apply updates the in-memory preferences at once and writes them to disk asynchronously.
        prefs.edit().putString(key, v).apply()
    }

    fun getPreference(key: String?): String {
        // A missing key reads as the empty default.
        return prefs.getString(key, "")!!
    }

    fun saveTermsAccepted(termsAccepted: List<String?>?) {
        // Gson serialises a null list as the text null rather than omitting the key.
        val data = Gson().toJson(termsAccepted)
        prefs.edit().putString("pref_terms_and_privacy_accepted", data).apply()
    }

    fun loadTermsAccepted(): List<String> {
        val string = prefs.getString("pref_terms_and_privacy_accepted", null)
        return if (string != null) {
            val typeToken = TermsList()
            val parser = Gson()
            val reader = JsonReader(StringReader(string))
            // Parsing with the TermsList type makes Gson build a List of String rather than a raw
            // list.
            val result: Any? = parser.fromJson<Any?>(reader, typeToken.type)
            @Suppress("UNCHECKED_CAST")
            (result as List<String>?) ?: arrayListOf()
        } else {
            arrayListOf()
        }
    }

    fun getAppContext(): Context {
        // Throws IllegalStateException when AppContextHolder has not been given a context.
        return checkNotNull(AppContextHolder.appContext)
    }
}
