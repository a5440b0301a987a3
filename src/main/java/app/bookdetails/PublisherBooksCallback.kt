/*
 * On a successful client books response, this starts PublisherBooksActivity with the response
 * data, the activity's currentName and the license type label packed as extras, using a slide-in
 * transition. On failure it shows the response message as a toast.
 */
package app.bookdetails

import android.content.Intent
import android.os.Bundle
import app.ui.showToast
import com.telvatix.elibrary.android.R
import com.telvatix.elibrary.android.features.library.details.BookDetailsActivity
import com.telvatix.elibrary.android.features.publisher.PublisherBooksActivity
import com.telvatix.elibrary.android.model.response.GetClientBooksResponseModel

class PublisherBooksCallback(
    private val activity: BookDetailsActivity
) : (GetClientBooksResponseModel?) -> Unit {
    override fun invoke(response: GetClientBooksResponseModel?) {
        // A null response or a null status is treated as failure.
        val status = response?.status ?: false
        if (status) {
            // Navigate to publisher books screen
            val publisherName = activity.currentName
            val licenseType = activity.licenseType
            val publisherData = response?.data
            val intent = Intent(activity, PublisherBooksActivity::class.java)
            val args = Bundle().apply {
                putParcelable("publisher-client-books", publisherData)
                putString("publisher-name", publisherName)
                // The enum's label is sent, not the enum itself.
                putString("license-type", licenseType.label)
            }
            intent.putExtras(args)
            activity.startActivity(intent)
            // This sets the transition for the activity just started, so it is called after
            // startActivity.
            activity.overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left)
        } else {
            response?.message?.let { message ->
                activity.showToast(message)
            }
        }
    }

}
