package app.activity

import androidx.appcompat.app.AppCompatActivity
import app.files.InAppReviewPrefs
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.telvatix.elibrary.android.features.main.MainActivity

/**
 * Ends the review request of Navigator.showReviewPopup: hides the progress bar shown there and,
 * when a review could be requested, opens the review flow and stores when it was shown, so it is
 * asked for only once.
 */
class ReviewCompleteListener(
    private val activity: AppCompatActivity,
    private val reviewManager: ReviewManager
) : OnCompleteListener<ReviewInfo> {
    override fun onComplete(task: Task<ReviewInfo>) {
        (activity as? MainActivity)?.hideLoading()
        if (task.isSuccessful) {
            reviewManager.launchReviewFlow(activity, task.result)
            InAppReviewPrefs.inAppReviewPrefs.edit()
                .putLong("user-review-popup-shown", System.currentTimeMillis()).apply()
        } else {
            task.exception?.printStackTrace()
        }
    }
}
