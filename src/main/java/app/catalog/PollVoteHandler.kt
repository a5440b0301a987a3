/*
 * Observer for the poll-contents result of a vote. A successful response carrying a CatalogPoll
 * opens CatalogContentsActivity with the poll under the voting-catalog extra and a slide
 * transition; a failed one toasts its message. Every non-null event is then consumed by posting
 * null back to pollContents on the main dispatcher, so a returning observer receives null, not the
 * old result.
 */
package app.catalog

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.viewModelScope
import com.telvatix.elibrary.android.R
import com.telvatix.elibrary.android.features.catalog.CatalogContentsActivity
import com.telvatix.elibrary.android.features.catalog.CatalogPollsActivity
import com.telvatix.elibrary.android.model.CatalogPollsModel
import com.telvatix.utilities.android.models.ResponseModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.ui.showToast

class PollVoteHandler(
    val viewModel: CatalogViewModel,
    val activity: CatalogPollsActivity
) : (Any?) -> Unit {
    override fun invoke(event: Any?) {
        // The cleared value below comes back here; clearing it again would repost forever.
        if (event == null) return
        val response = event as ResponseModel<*>?
        if (response?.status == true) {
            (response.data as CatalogPollsModel.CatalogPoll?)?.let {
                val intent = Intent(activity, CatalogContentsActivity::class.java)
                intent.putExtras(Bundle().apply {
                    putParcelable("voting-catalog", it)
                })
                activity.startActivity(intent)
                activity.overridePendingTransition(R.anim.slide_in_from_end, R.anim.slide_out_to_start)
            }
        } else if (response != null) {
            val message = response.message
            if (message != null) {
                activity.showToast(message)
            }
        }
        // Launched instead of set directly, so the reset runs after this callback returns.
        viewModel.viewModelScope.launch(Dispatchers.Main) {
            viewModel.pollContents.value = null
        }
    }
}
