package settings

import app.activity.fitHeightToContent

import androidx.lifecycle.Observer
import com.telvatix.elibrary.android.R
import com.telvatix.elibrary.android.model.response.NotificationOnMenuResponseModel

/**
 * The menu notifications arrived: the library menu takes the new counts (waiting list badge) and
 * the dashboard is rebuilt with the survey link and sponsor flag that came with them.
 */
class DashboardFragment(private val fragment: SettingsFragment) : Observer<MutableList<NotificationOnMenuResponseModel.Notification>?> {
    override fun onChanged(value: MutableList<NotificationOnMenuResponseModel.Notification>?) {
        val notifications = value ?: return
        if (fragment.view == null) return
        fragment.adapter?.let { adapter ->
            adapter.notifications.clear()
            adapter.notifications.addAll(notifications)
            adapter.notifyDataSetChanged()
        }
        val recycler = fragment.binding.recyclerSecond
        recycler.adapter = DashboardClickListener(
            recycler.resources.getStringArray(R.array.settings_dashboard_menu_items),
            fragment,
            fragment.settingsVm.surveyUrl,
            fragment.settingsVm.sponsoredClient
        )
        // The list's height was fitted to the first set of rows; fit it again to the new set.
        recycler.fitHeightToContent()
    }
}
