/*
 * Applies a content-details reply to the video details screen. On a true status it converts the
 * data to a content model, stores it on the activity, binds it and then sets the title colour.
 * Otherwise it shows the server's message as a toast, if there is one.
 */
package app.bookdetails

import android.graphics.Color
import android.view.View
import app.filter.ActionClickListener
import app.ui.isDarkMode
import app.ui.parseHexColor
import app.ui.showToast
import com.telvatix.elibrary.android.features.library.details.VideoDetailsActivity
import com.telvatix.elibrary.android.model.response.GetContentDetailsResponseModel
import session.prefs.SessionPrefs

internal class ContentDetailsCallback(
    private val activity: VideoDetailsActivity
) : Function1<GetContentDetailsResponseModel?, Unit> {
    override fun invoke(response: GetContentDetailsResponseModel?) {
        if (response?.status == true) {
            response.data?.toContentModel()?.let {
                activity.contentDetails = it
                activity.bindContent()

                // A rented item hides the rent button but still fires its click handler once,
                // programmatically.
                if (activity.contentDetails?.rentalStatus == "Rented") {
                    activity.binding.rentButton.visibility = View.GONE
                    activity.binding.rentButton.performClick()
                } else {
                    // A tap on the thumbnail runs the action button's handler (set on the button itself, it called itself).
                    activity.binding.thumbnail.setOnClickListener(ActionClickListener(activity, 3))
                }
            }
            val greyHex = SessionPrefs.getPreference("pref_color_grey_1")
            // Dark mode always uses white. Otherwise the stored grey preference is used, falling
            // back to #1C1C1E when parseHexColor gives null.
            val titleColor =
                if (activity.isDarkMode()) Color.parseColor("#FFFFFF") else greyHex.parseHexColor() ?: Color.parseColor(
                    "#1C1C1E"
                )
            activity.binding.titleText.setTextColor(titleColor)
        } else {
            response?.message?.let { activity.showToast(it) }
        }
    }
}
