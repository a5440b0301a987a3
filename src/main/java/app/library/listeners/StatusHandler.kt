/*
 * Callback whose kind picks the job: set the fragment's refresh spinner, toast a failed status, or
 * slice the String id by the given range.
 */
package app.library.listeners

import app.ui.showToast
import com.telvatix.elibrary.android.features.main.MainActivity
import com.telvatix.utilities.android.models.StatusResponseModel

class StatusHandler(val id: Any, val kind: Int) :
    Function1<Any?, Any?> {
    /**
     * Kinds 0 and 1 return Unit, and other kinds return the slice; for example, id "abcdef" with
     * 1..3 gives "bcd".
     */
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> {
            val isRefreshing = p1 as Boolean?
            val binding = (id as HomeContentsFragment).binding!!
            binding.refreshLayout.isRefreshing = isRefreshing!!
            Unit
        }
        1 -> {
            // Only an explicit false status shows a toast. A null model or null status does
            // nothing, and a null message shows "-".
            val model = p1 as StatusResponseModel?
            if (model != null && model.status == false)
                (this.id as MainActivity).showToast(model.message ?: "-")
            Unit
        }
        else -> (this.id as String).slice(p1 as IntRange)
    }
}
