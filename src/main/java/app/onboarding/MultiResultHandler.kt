/*
 * Dispatches one result callback by kind, casting both the input and the held target to the types
 * that kind expects, so a mismatch throws a cast error. Most kinds update a screen: onboarding
 * navigation, surname entry, download progress, the poll vote result, the history refresh and the
 * kiosk loading view. Kind 2 instead answers whether a content item has the held id. It returns
 * that Boolean for kind 2 and Unit for every other kind.
 */
package app.onboarding

import app.banner.PopularBookViewHolder
import com.telvatix.components.android.model.ContentModel
import com.telvatix.elibrary.android.R
import com.telvatix.elibrary.android.features.catalog.CatalogContentsActivity
import com.telvatix.elibrary.android.features.history.HistoryActivity
import com.telvatix.elibrary.android.features.kiosk.KioskActivity
import com.telvatix.elibrary.android.features.onboarding.OnboardingActivity
import com.telvatix.elibrary.android.features.register.RegisterNoLocationActivity
import com.telvatix.utilities.android.models.ResponseModel
import com.telvatix.utilities.android.models.StatusResponseModel
import app.dialog3.MessageDialogFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.ui.list.SwipeRefreshListAdapter
import app.ui.list.UpdateProgressAction
import app.activity.Navigator
import app.ui.showToast

class MultiResultHandler(
    val target: Any,
    val kind: Int
) : (Any?) -> Any {

    override operator fun invoke(p1: Any?): Any {
        when (this.kind) {
            0 -> {
                // Success opens the main screen with no clients. A failed response with a message
                // shows it, and a null response does nothing.
                val model = p1 as ResponseModel<*>?
                val success: Boolean = model?.status == true
                val activity = this.target as OnboardingActivity
                if (success) {
                    Navigator.openMainWithClients(activity, null)
                } else {
                    if (model != null) {
                        val message: String? = model.message
                        if (message != null) {
                            activity.showToast(message)
                        }
                    }
                }
            }
            // The surname is trimmed before it reaches the register view model, and a null input
            // fails the cast.
            1 -> {
                (this.target as RegisterNoLocationActivity).registerVm.setSurname((p1 as String).toString().trim())
            }
            2 -> {
                // Here the target is the wanted content id, so a null content or null content id
                // matches only a null target.
                val content = p1 as ContentModel?
                return content?.contentId == this.target as String?
            }
            3 -> {
                val pair = p1 as Pair<*, *>?
                if (pair != null) {
                    val key = pair.first as String
                    // Progress arrives as a fraction and values above 1 are ignored; 0.456 becomes
                    // 45 because toInt truncates.
                    val progress = (pair.second as Number).toFloat()
                    val adapter = this.target as SwipeRefreshListAdapter<*>
                    if (progress <= 1.0f) {
                        val percent = (progress * 100.0f).toInt()
                        // Only a view holder currently registered under the key is updated, and
                        // its progress is set on the main dispatcher.
                        val holder: PopularBookViewHolder? = adapter.holdersByKey[key] as PopularBookViewHolder?
                        if (holder != null) {
                            CoroutineScope(Dispatchers.Main).launch { UpdateProgressAction(holder, percent).update() }
                        }
                    }
                }
            }
            4 -> {
                val response = p1 as StatusResponseModel?
                val success: Boolean = response?.status == true
                val activity = this.target as CatalogContentsActivity
                if (success) {
                    // On success the local votes are cleared and the poll contents are reloaded
                    // before the confirmation dialog opens.
                    activity.votes.clear()
                    activity.catalogVm.isUpdating.value = false
                    val poll = activity.poll
                    if (poll != null) {
                        val catalogId: String? = poll.catalogId
                        if (catalogId != null) {
                            activity.catalogVm.getCatalogPollContents(catalogId, false)
                        }
                    }
                    // A voted poll takes the vote_success_body string as the title, otherwise
                    // vote_success_title, while the body is always vote_last_msg.
                    val voted: Boolean = activity.poll?.isVoted ?: false
                    val title: String = if (voted) {
                        activity.resources.getString(R.string.vote_success_body)
                    } else {
                        activity.resources.getString(R.string.vote_success_title)
                    }
                    val message: String = activity.resources.getString(R.string.vote_last_msg)
                    val dialog = MessageDialogFragment.newInstance(4, title, message, null)
                    // The dialog cannot be dismissed by cancelling, and backPending is set before
                    // it is shown.
                    dialog.isCancelable = false
                    activity.backPending = true
                    dialog.show(activity.supportFragmentManager, MessageDialogFragment::class.java.simpleName)
                } else {
                    if (response != null) {
                        val errorMessage: String? = response.message
                        if (errorMessage != null) {
                            activity.showToast(errorMessage)
                        }
                    }
                }
            }
            5 -> {
                // A null input fails the cast; true starts the history refresh indicator and false
                // stops it.
                val booleanValue = java.lang.Boolean.TRUE.equals(p1 as Boolean)
                val activity = this.target as HistoryActivity
                if (booleanValue) {
                    HistoryActivity.startRefreshing(activity)
                } else {
                    HistoryActivity.stopRefreshing(activity)
                }
            }
            else -> {
                // The kiosk loading view gets 0 when the flag is true and 8 otherwise.
                val visible = java.lang.Boolean.TRUE.equals(p1 as Boolean)
                (this.target as KioskActivity).binding.loadingView.setVisibility(if (!visible) 8 else 0)
            }
        }
        // Every kind except 2 ends here with Unit, so a caller reading a Boolean result must use
        // kind 2.
        return Unit
    }
}
