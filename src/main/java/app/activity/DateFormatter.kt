/*
 * Turns an epoch timestamp into day/month/year hour:minute text, using the Buddhist-era formatter
 * when the device language is Thai; any exception is logged and yields null.
 */
package app.activity

import app.util.format.formatBuddhistDate
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

object DateFormatter {
    @JvmStatic
    fun formatTimestamp(timeStamp: Long): String? {
        return try {
            val c = Calendar.getInstance()
            // The Gregorian branch reads the value as seconds: 90 becomes 90000 ms.
            c.timeInMillis = (timeStamp * 1000)
            val lang = Locale.getDefault().language
            if (lang == "th") {
                formatBuddhistDate(timeStamp, "dd/MM/yyyy HH:mm น.")
            } else {
                SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.US).format(c.time)
            }
        } catch (ex: Throwable) {
            ex.printStackTrace()
            null
        }
    }
}
