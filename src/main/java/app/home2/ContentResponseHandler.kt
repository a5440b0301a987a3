/*
 * Routes one callback value by kind. For kind 0 the value is a Password of license options, and
 * content opens only when the HomeFragment has both a selectedView and a pendingLicense. For any
 * other kind the value is a content response that the BookDetailsFragment binds only when it
 * matches the content it is showing.
 */
package app.home2

import androidx.fragment.app.Fragment
import com.telvatix.components.android.model.ContentModel
import com.telvatix.utilities.android.models.ResponseModel
import app.bookdetails.BookDetailsFragment
import app.ui.showMessage
import app.license2.Password

class ContentResponseHandler(
    private val owner: Fragment,
    private val kind: Int
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        // kind 0: license options on the home screen; otherwise: content response on the details screen
        when (kind) {
            0 -> {
                val options = p1 as Password?
                if (options != null) {
                    val owner = owner as HomeFragment
                    if (owner.selectedView != null) {
                        val license = owner.pendingLicense
                        if (license != null) {
                            owner.openContent(license, owner.selectedView!!, options)
                        }
                    }
                }
            }
            else -> {
                // Generics are erased, so at runtime only the ResponseModel type is checked, not
                // its ContentModel data.
                @Suppress("UNCHECKED_CAST")
                val response = p1 as ResponseModel<ContentModel>?
                val owner = owner as BookDetailsFragment
                if (response?.status == true) {
                    // A response for another contentId, or one arriving while detailsContentId is
                    // null or empty, is dropped, and licenseLabel is cleared before binding.
                    if (!owner.detailsContentId.isNullOrEmpty() && response.data?.contentId == owner.detailsContentId) {
                        owner.licenseLabel = null
                        if (response.status == true) {
                            owner.bindContent(response.data)
                        }
                    }
                } else {
                    owner.showMessage(response?.message.toString())
                }
            }
        }
    }
}
