package utils

import androidx.appcompat.app.AppCompatActivity
import app.files.InAppReviewPrefs
import app.ui.isPlayServicesAvailable

/**
 * Runs onDue when an in-app review may still be asked for: none has been shown yet (the stored
 * time is 0) and Play services are there to show one.
 */
fun checkAppReview(activity: AppCompatActivity, onDue: () -> Unit) {
    val shownAt = InAppReviewPrefs.inAppReviewPrefs.getLong("user-review-popup-shown", 0L)
    if (shownAt <= 0L && activity.isPlayServicesAvailable()) {
        onDue()
    }
}
