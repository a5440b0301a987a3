/*
 * String helpers for display, encoding, parsing and validation, most falling back to null, an
 * empty value or the receiver unchanged on failure. parseUserPayload chains three of them.
 * extractSegment takes the second dot-separated part, and decodeBase64 reads it as URL-safe Base64
 * into UTF-8 text. Gson then maps that text to a UserPayloadModel.
 */
@file:JvmName("StringExtKt")

package app.ui

import android.graphics.Color
import android.os.Build
import android.text.Html
import android.text.SpannableString
import android.text.Spanned
import android.text.SpannedString
import android.text.style.CharacterStyle
import android.text.style.ForegroundColorSpan
import android.util.Base64
import android.util.Patterns
import com.google.gson.Gson
import com.telvatix.elibrary.android.R
import com.telvatix.utilities.android.models.UserPayloadModel
import session.prefs.SessionPrefs
import java.util.Locale
import java.util.regex.Pattern

internal fun String.highlightWord(color: Int, word: String): SpannableString? {
    try {
        val span = ForegroundColorSpan(color)
        val spannable = SpannableString(this)
        // Matches are case-sensitive and never overlap: in "banana" with word "ana" only positions
        // 1 to 4 get a span, since the next search starts at 4.
        var index = 0
        // An empty word would match at the same index forever
        while (word.isNotEmpty() && index < this.length) {
            val wordIndex = this.indexOf(word, index)
            if (wordIndex < 0) {
                index = this.length
            } else {
                index = wordIndex + word.length
                // Each match needs its own span object, because setting the same span again would
                // move it rather than add it; CharacterStyle.wrap supplies a fresh one.
                spannable.setSpan(CharacterStyle.wrap(span), wordIndex, index, 0)
            }
        }
        return spannable
    } catch (e: Throwable) {
        e.printStackTrace()
    }
    return null
}

internal fun String.decodeBase64() = try {
    // Empty input is returned as is; undecodable input becomes an empty array in base64Decode and
    // so an empty string.
    if (this.isEmpty()) this else String(this.base64Decode(Base64.URL_SAFE), Charsets.UTF_8)
} catch (e: java.lang.IllegalArgumentException) {
    e.printStackTrace()
    ""
}

internal fun String.base64Decode(flags: Int): ByteArray = try {
    if (this.isEmpty()) ByteArray(0)
    else Base64.decode(this.toByteArray(Charsets.UTF_8), flags)
} catch (e: java.lang.IllegalArgumentException) {
    e.printStackTrace()
    ByteArray(0)
}

internal fun String.base64Encode() = try {
    Base64.encodeToString(this.toByteArray(Charsets.UTF_8), Base64.NO_WRAP)
} catch (e: Throwable) {
    e.printStackTrace()
    null
}

internal fun String.appendSuffix(): String {
    // The resource lookup sits outside the try, so a failure there reaches the caller.
    val resources = SessionPrefs.getAppContext().resources
    val sysVersionSuffix = resources.getString(R.string.cr_text)

    return try {
        // The two appends leave two spaces before the suffix, so "Title" becomes "Title" plus two
        // spaces plus the cr_text string.
        StringBuilder(this).append(" ").append(" $sysVersionSuffix").toString()
    } catch (throwable: Throwable) {
        throwable.printStackTrace()
        this
    }
}

@Suppress("DEPRECATION")
internal fun String.fromHtmlSafe(): Spanned = try {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        Html.fromHtml(this, Html.FROM_HTML_MODE_LEGACY)
    } else {
        Html.fromHtml(this)
    }
} catch (e: Throwable) {
    e.printStackTrace()
    SpannedString.valueOf(this)
}

// Strips leading "00:" groups and zeros; a bare seconds value becomes "0:SS"
internal fun String.normalizeTimestamp(): String = try {
    var safeTimestamp: String = this.trim()

    // For example "00:01:05" loses "00:" and then a zero, giving "1:05"; "00:07" becomes "0:07",
    // and "0" becomes "0:00".
    while (safeTimestamp.startsWith("00:"))
        safeTimestamp = safeTimestamp.removePrefix("00:")
    while (safeTimestamp.startsWith("0"))
        safeTimestamp = safeTimestamp.removePrefix("0")

    if (!safeTimestamp.contains(":")) {
        safeTimestamp = when {
            safeTimestamp.isEmpty() -> "00"
            safeTimestamp.length == 1 -> "0$safeTimestamp"
            else -> safeTimestamp
        }
        "0:$safeTimestamp"
    } else safeTimestamp
} catch (throwable: Throwable) {
    throwable.printStackTrace()
    this
}

internal fun String.padTimestamp(): String =
        try {
            if (!this.contains(":")) {
                // Only strings without a colon are padded: "5" becomes "00:05", "" becomes
                // "00:00", and "1:30" is returned unchanged.
                val safeTimestamp = if (this.isEmpty()) "00" else if (this.length == 1) "0$this" else this
                "00:$safeTimestamp"
            } else this
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
            this
        }

internal fun String.parseUserPayload(): UserPayloadModel? {
    return try {
        val decoded = this.extractSegment().decodeBase64()
        // Gson serialises the decoded text as a JSON string and the check looks for showClientLogo
        // there; when it is absent, setRequestLogo is called on the result.
        val hasLogo = Gson().toJson(decoded).contains("showClientLogo")
        Gson().fromJson(decoded, UserPayloadModel::class.java)?.also { user ->
            if (!hasLogo) user.setRequestLogo()
        }
    } catch (e: Throwable) {
        e.printStackTrace()
        null
    }
}

internal fun String.isBlockedPrefix(): Boolean = arrayOf("012", "015", "901", "907").contains(this)

internal fun String.isInvalidEmail(): Boolean = this.isEmpty() || !Patterns.EMAIL_ADDRESS.matcher(this).matches()
internal fun String.isInvalidPhone(): Boolean = this.isEmpty() || !Patterns.PHONE.matcher(this).matches()

internal infix fun String.isSameText(desc: String): Boolean = equals(desc, ignoreCase = true)

internal fun String.isUuid(): Boolean =
        try {
            // The third group must start with 3 or 4 and the fourth with 8, 9, a or b in lower
            // case; matches() requires the whole string to fit.
            val regexString = "[0-9a-fA-F]{8}-[0-9a-fA-F]{4}-[34][0-9a-fA-F]{3}-[89ab][0-9a-fA-F]{3}-[0-9a-fA-F]{12}"
            Pattern.compile(regexString).matcher(this).matches()
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
            false
        }

@Suppress("SpellCheckingInspection")
internal fun String.capitalizeFirst(): String {
    return try {
        if (this.isNotEmpty()) {
            val first = this[0]
            // Only a lower-case first letter changes, titlecased in Locale.US: "élan" becomes
            // "Élan", while "1abc" stays.
            val capitalize = if (Character.isLowerCase(first)) first.titlecase(Locale.US) else first.toString()
            return capitalize + this.substring(1)
        } else this
    } catch (throwable: Throwable) {
        throwable.printStackTrace()
        this
    }
}

internal fun String.parseHexColor() : Int? =
    try {
        when {
            // A missing # is added, so "ff0000" parses like "#ff0000"; an empty string or a value
            // parseColor rejects gives null.
            this.isNotEmpty() -> if (this.startsWith("#")) Color.parseColor(this) else Color.parseColor("#$this")
            else -> null
        }
    } catch (throwable: Throwable) {
        throwable.printStackTrace()
        null
    }

internal fun String.extractSegment(): String {
    if (this.isEmpty()) return this
    return try {
        // "a.b.c" gives "b"; text without a dot has no second part and yields an empty string.
        val toDecode = this.split('.')
        toDecode[1]
    } catch (e: Exception) {
        when(e) {
            is IndexOutOfBoundsException -> e.printStackTrace()
            else -> e.printStackTrace()
        }
        ""
    }
}

// The same helpers for callers that pass the string as an argument.
@JvmName("fromHtmlSafeOf")
internal fun fromHtmlSafe(text: String): Spanned = text.fromHtmlSafe()

@JvmName("normalizeTimestampOf")
internal fun normalizeTimestamp(text: String): String = text.normalizeTimestamp()
