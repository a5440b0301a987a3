package mainscreen

import com.telvatix.elibrary.android.features.main.MainActivity
import app.files.UserSessionPrefs

/**
 * Today's total reading time: stored for the shelf header.
 */
class StatisticCallback(private val activity: MainActivity) : (Long) -> Unit {
    override fun invoke(totalTime: Long) {
        UserSessionPrefs.appPrefs.edit().putLong("pref_total_statistic_time", totalTime).apply()
    }
}
