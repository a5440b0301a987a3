/*
 * Applies a sets response to the activity's adapter: on a true status it replaces the adapter's
 * list with the received sets, otherwise it toasts any server message.
 */
package app.sets.ui

import app.ui.showToast
import com.telvatix.elibrary.android.features.sets.SetTypeActivity
import com.telvatix.elibrary.android.model.response.ListAllSetsResponseModel

class SetsListObserver(private val activity: SetTypeActivity) : (ListAllSetsResponseModel?) -> Unit {
    override fun invoke(responseModel: ListAllSetsResponseModel?) {
        responseModel?.let {
            if (it.status == true) {
                // When data or its sets list is null, the shown list stays as it was.
                it.data?.sets?.let { list ->
                    val adapter = activity.setsAdapter
                    adapter.sets.clear()
                    adapter.sets.addAll(list)
                    // The whole data set is then marked changed.
                    adapter.notifyDataSetChanged()
                }
            } else {
                it.message?.let { message -> activity.showToast(message) }
            }
        }
    }
}
