/*
 * Applies a contact response to the contact screen. A response with status false shows its message
 * as a toast, then starts an IO coroutine that runs the delayed back dispatch to close the screen.
 * Any other non-null response with contact data replaces the adapter's items in header order and
 * refreshes those rows. A null response is ignored.
 */
package app.contact

import com.telvatix.elibrary.android.features.contact.ContactActivity
import com.telvatix.elibrary.android.model.response.ContactResponseModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.ui.showToast

class ContactResponseHandler(
    private val activity: ContactActivity,
) : (ContactResponseModel?) -> Unit {

    override fun invoke(model: ContactResponseModel?) {
        if (model?.status == false) {
            with(activity) {
                showToast(model.message)
                CoroutineScope(Dispatchers.IO).launch {
                    setupBackDispatchCoroutine(this@with)
                }
            }
        } else if (model != null) {
            model.data?.contactList?.let { c ->
                // The last row shows the app version
                val strArr = listOf(
                    c.companyName,
                    c.address,
                    c.phoneNumber,
                    c.mobilePhone,
                    c.website,
                    c.email,
                    c.lineID,
                    c.twitter,
                    c.instagram,
                    "1.12.7",
                )

                with(activity.contactAdapter) {
                    items.clear()
                    items.addAll(strArr)
                    // The list holds one entry per header, so every row is rebound.
                    notifyItemRangeChanged(0, items.size)
                }
            }
        }
    }
}
