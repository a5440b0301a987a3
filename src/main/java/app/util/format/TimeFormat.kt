/*
 * Turns raw numbers into display strings: durations and clock times from seconds or milliseconds,
 * epoch times into ISO, Thai or Buddhist-era and relative texts, and counts and sizes with unit
 * words. It also normalizes percents, tests color brightness and converts dp to pixels. Unit words
 * come from string resources through SessionPrefs.getAppContext(), so most formatters need that
 * context. Most functions catch any Throwable, print its stack trace and return null or a fallback
 * text. The JvmName extension wrappers at the end forward to the top-level functions.
 */
package app.util.format

import android.content.res.Resources
import android.graphics.Color
import app.ui.normalizeTimestamp
import com.telvatix.elibrary.android.R
import session.prefs.SessionPrefs
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import kotlin.math.abs
import kotlin.math.roundToInt

/**
 * Takes seconds and builds a day, hour and minute text, dropping leftover seconds and any zero
 * part. Here hours holds whole days, minutes holds the remaining hours and seconds holds the
 * remaining minutes. Example: 90061 gives 1 day 1 hour 1 minute, each with its resource word.
 * Input under 60 gives an empty string after trim.
 */
fun formatDuration(mSeconds: Long): String {
    return try {
        val hours = mSeconds / 3600 / 24
        val minutes = mSeconds / 3600 % 24
        val seconds = mSeconds / 60 % 60
        val dayWord = SessionPrefs.getAppContext().getString(R.string.day_lower_case)
        val hourWord = SessionPrefs.getAppContext().getString(R.string.hour_lower_case)
        val minuteWord = SessionPrefs.getAppContext().getString(R.string.minute_lower_case)
        StringBuilder().apply {
            if (hours > 0) {
                append(hours)
                append(" $dayWord")
            }
            if (minutes > 0) {
                append(" ")
                append(minutes)
                append(" $hourWord")
            }
            if (seconds > 0) {
                append(" ")
                append(seconds)
                append(" $minuteWord")
            }
        }.toString().trim()
    } catch (e: Throwable) {
        e.printStackTrace()
        val secondWord = SessionPrefs.getAppContext().getString(R.string.seconds)
        "0 $secondWord"
    }
}

// time in seconds (10 digits) or milliseconds (13 digits) as an ISO 8601 string
fun formatIsoDateTime(time: Long): String? {
    // The digit count decides the unit. Ten digits are seconds and are multiplied by 1000,
    // thirteen are milliseconds, and any other length, a minus sign included, returns null.
    val millis: Number? = when (time.toString().length) {
        10 -> time * 1000L
        13 -> time
        else -> null
    }
    if (millis != null) {
        val date = Date(millis.toLong())
        val timeZone: TimeZone = TimeZone.getTimeZone("UTC")
        val calendar: Calendar = GregorianCalendar(timeZone, Locale.US)
        calendar.time = date
        // The zone is fixed to UTC, whose offset is zero, so the text ends in Z and fits the 20
        // characters reserved here.
        val builder = StringBuilder(19 + if (timeZone.rawOffset == 0) 1 else 6)
        padInt(builder, calendar.get(Calendar.YEAR), 4)
        builder.append('-')
        padInt(builder, calendar.get(Calendar.MONTH) + 1, 2)
        builder.append('-')
        padInt(builder, calendar.get(Calendar.DAY_OF_MONTH), 2)
        builder.append('T')
        padInt(builder, calendar.get(Calendar.HOUR_OF_DAY), 2)
        builder.append(':')
        padInt(builder, calendar.get(Calendar.MINUTE), 2)
        builder.append(':')
        padInt(builder, calendar.get(Calendar.SECOND), 2)
        val offset = timeZone.getOffset(calendar.timeInMillis)
        if (offset != 0) {
            val offsetMinutes = offset / 60000
            val offsetHours = abs(offsetMinutes / 60)
            val offsetRestMinutes = abs(offsetMinutes % 60)
            builder.append(if (offset >= 0) '+' else '-')
            padInt(builder, offsetHours, 2)
            builder.append(':')
            padInt(builder, offsetRestMinutes, 2)
        } else {
            builder.append('Z')
        }
        return builder.toString()
    }
    return null
}

// Appends value in decimal, left-padded with zeros to length digits.
private fun padInt(builder: StringBuilder, value: Int, length: Int) {
    val text = value.toString()
    // A value already as long as length, or longer, gets no padding and is appended whole.
    for (i in text.length until length) builder.append('0')
    builder.append(text)
}

fun formatBuddhistDate(time: Long, pattern: String): String? {
    try {
        val cal = Calendar.getInstance()
        // Input is epoch seconds, and adding 543 to the calendar year moves it to the Buddhist era
        // before the Thai-locale pattern is applied.
        cal.setTimeInMillis(time * 1000)
        cal[Calendar.YEAR] = cal[Calendar.YEAR] + 543
        val format = SimpleDateFormat(pattern, Locale("th", "TH"))
        return format.format(cal.time)
    } catch (e: Throwable) {
        e.printStackTrace()
    }
    return null
}
fun formatThaiDate(time: Long): String { // time is in seconds
    val locale = Locale("th", "TH")
    return try {
        val cal = Calendar.getInstance(locale)
        // The argument is an offset from now, not an epoch time: 86400 formats tomorrow with the
        // day_of_month_compact pattern.
        cal.timeInMillis = System.currentTimeMillis() + time * 1000
        val dateFormat =
            SessionPrefs.getAppContext().getString(R.string.day_of_month_compact)
        SimpleDateFormat(
            dateFormat,
            locale
        ).format(cal.time)
    } catch (e: Throwable) {
        e.printStackTrace()
        "?"
    }
}

fun timeAgo(time: Long): String? {
    try {
        val year = SessionPrefs.getAppContext().getString(R.string.year_lower_case)
        val month = SessionPrefs.getAppContext().getString(R.string.month_lower_case)
        val day = SessionPrefs.getAppContext().getString(R.string.day_lower_case)
        var response = "1 $day"
        // A zero or negative time skips the calculation and keeps the 1-day default.
        if (time > 0) {
            try {
                val currentTime = System.currentTimeMillis() / 1000
                // Time is epoch seconds. Months are 30-day blocks and years are 12 of those: 400
                // days gives 13 months and so 1 year, and less than a day falls back to 1 day.
                val days = ((currentTime - time) / 3600 / 24).toInt()
                val months = days / 30
                val years = months / 12
                response = StringBuilder().apply {
                    if (years > 0) {
                        append(years)
                        append(" $year")
                    } else if (months > 0) {
                        append(months)
                        append(" $month")
                    } else if (days > 0) {
                        append(days)
                        append(" $day")
                    } else {
                        append("1")
                        append(" $day")
                    }
                }.toString().trim()
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
        val ago = SessionPrefs.getAppContext().getString(R.string.ago)
        // The ago word is appended with no space added.
        response += ago
        return response
    } catch (e: Throwable) {
        e.printStackTrace()
    }
    return null
}

fun formatCount(value: Int): String? {
    try {
        val times = SessionPrefs.getAppContext().getString(R.string.times)
        return StringBuilder().append(value.toString()).append(" $times").toString()
    } catch (e: Throwable) {
        e.printStackTrace()
    }
    return null
}

//format time
//value in millisecond


fun formatClock(value: Long): String? {
    try {
        var hours: Int
        try {
            // Hours do not wrap at 24 and are zero-padded only below 10, so 360000000 ms gives
            // 100:00:00 and 3723000 ms gives 01:02:03.
            hours = (value / 3600000).toInt()
        } catch (e: Throwable) {
            e.printStackTrace()
            hours = 0
        }
        val hoursStr = if (hours > 9) "$hours" else "0$hours"
        val minutes = value.getMinuteComponent()
        val minutesStr = if (minutes > 9) ":$minutes" else ":0$minutes"
        var seconds: Int
        try {
            seconds = ((value % 3600000) % 60000 / 1000).toInt()
        } catch (e: Throwable) {
            e.printStackTrace()
            seconds = 0
        }
        val secondsStr = if (seconds > 9) ":$seconds" else ":0$seconds"
        return hoursStr + minutesStr + secondsStr
    } catch (e: Throwable) {
        e.printStackTrace()
    }
    return null
}

fun formatMinutesSeconds(value: Long): String? {
    try {
        val clock = formatClock(value)
        // Drops everything up to the first colon, so 3723000 ms gives 02:03 and the hours are
        // lost.
        if (clock != null) return clock.substring(clock.indexOf(":") + 1)

    } catch (e: Throwable) {
        e.printStackTrace()
    }
    return null
}

fun formatHoursMinutesSeconds(value: Long): String? {
    try {
        val hours = try {
            (value / 3600000).toInt()
        } catch (e: Throwable) {
            e.printStackTrace()
            0
        }
        val minutes = value.getMinuteComponent()
        val minutesStr = if (minutes > 9) ":$minutes" else ":0$minutes"
        val seconds = try {
            ((value % 3600000) % 60000 / 1000).toInt()
        } catch (e: Throwable) {
            e.printStackTrace()
            0
        }
        val secondsStr = if (seconds > 9) ":$seconds" else ":0$seconds"
        // Zero hours print as 00, but 1 to 9 hours stay one digit, as in 1:02:03, before
        // normalizeTimestamp is applied.
        val hourText = if (hours > 0) hours.toString() else "00"
        return StringBuilder().apply {
            append(hourText)
            append(minutesStr)
            append(secondsStr)
        }.toString().normalizeTimestamp()
    } catch (e: Throwable) {
        e.printStackTrace()
    }
    return null
}

fun formatTimeRemaining(time: Long): String? {
    try {
        val c1 = Calendar.getInstance()
        c1.timeInMillis = time * 1000
        val de: Date = c1.time
        // Input is epoch seconds. A past time gives a negative remainder, which falls through to 1
        // minute.
        val timeRemaining: Long = de.time - System.currentTimeMillis()
        val d = TimeUnit.MILLISECONDS.toDays(timeRemaining)
        val h = TimeUnit.MILLISECONDS.toHours(timeRemaining)
        val m = TimeUnit.MILLISECONDS.toMinutes(timeRemaining)
        val h2 = h % 24
        val m2 = m % 60
        val day = SessionPrefs.getAppContext().getString(R.string.day_lower_case)
        val hour = SessionPrefs.getAppContext().getString(R.string.hour_lower_case)
        val minute = SessionPrefs.getAppContext().getString(R.string.minute_lower_case)
        var hms = ""
        // With days left, only days and leftover hours show; with hours left, total hours and
        // leftover minutes show. For example, 26 hours 30 minutes left gives 1 day 2 hours and
        // drops the minutes, and trim removes an empty tail.
        hms = if (d > 0) { // days remaining
            d.toString() + " " + day + " " + if (h2 > 0) h2.toString() + " " + hour else hms
        } else if (h > 0) { // hours remaining
            h.toString() + " " + hour + " " + if (m2 > 0) m2.toString() + " " + minute else hms
        } else if (m > 0) { // minutes remaining
            m.toString() + " " + minute
        } else {
            "1 $minute"
        }
        return hms.trim()
    } catch (e: Throwable) {
        e.printStackTrace()
    }
    return null
}

fun formatMegabytes(size: Double): String {
    // Truncates toward zero to two decimals, so 3.456 becomes 3.45MB, with no space before the
    // unit.
    return ((size * 100).toInt() / 100f).toString() + "MB"
}


// normalize a percent given as 0..1 or 0..100 to a fraction in range 0..1
fun Float.normalizePercent(): Float {
    var percent = this
    // Values in 0..1 are kept, values above 1 up to 100 are read as percents, and anything else
    // becomes 0. The result is rounded to two decimals, so 45.678 gives 0.46.
    if (percent !in 0F..1F) {
        if (percent in 0F..100F)
            percent = (percent * 0.01).toFloat()
        else
            percent = 0F
    }
    return (percent * 100).roundToInt() / 100f
}

//get minute component of millisecond time

fun Long.getMinuteComponent(): Int =
    try {
        (((this % 3600000) / 60000).toInt())
    } catch (e: Throwable) {
        e.printStackTrace()
        0
    }

// check light style of a color
fun isLightColor(color: Int): Boolean {
    return try {
        // Weights red, green and blue by 0.299, 0.587 and 0.114 into a 0..255 brightness. The
        // result is true when darkness is at least 0.5, so black returns true and white returns
        // false.
        val darkness: Double = 1 - (0.299 * Color.red(color) + 0.587 *
                Color.green(color) + 0.114 * Color.blue(color)) / 255
        darkness >= 0.5
    } catch (e: Throwable) {
        e.printStackTrace()
        false
    }
}

/**
 * Uses the system display density and rounds to the nearest pixel: 10 dp at density 2.75 gives 28.
 */
fun dpToPx(dp: Int): Int = (dp * Resources.getSystem().displayMetrics.density).roundToInt()
/**
 * The JvmName annotations keep these extension wrappers from clashing on the JVM with the
 * top-level functions that take the same parameters.
 */
@JvmName("intDpToPx")
fun Int.dpToPx(): Int = dpToPx(this)
@JvmName("longFormatBuddhistDate")
fun Long.formatBuddhistDate(pattern: String): String? = formatBuddhistDate(this, pattern)
@JvmName("longFormatTimeRemaining")
fun Long.formatTimeRemaining(): String? = formatTimeRemaining(this)
@JvmName("intFormatCount")
fun Int.formatCount(): String? = formatCount(this)
@JvmName("longTimeAgo")
fun Long.timeAgo(): String? = timeAgo(this)
@JvmName("longFormatMinutesSeconds")
fun Long.formatMinutesSeconds(): String? = formatMinutesSeconds(this)
@JvmName("longFormatHoursMinutesSeconds")
fun Long.formatHoursMinutesSeconds(): String? = formatHoursMinutesSeconds(this)
@JvmName("doubleFormatMegabytes")
fun Double.formatMegabytes(): String = formatMegabytes(this)
