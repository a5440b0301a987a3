package app.filter

import android.os.Bundle
import android.widget.RadioGroup
import app.kiosk.content.ContentFragment
import com.telvatix.elibrary.android.R

/**
 * Radio group of the kiosk dashboard: the library's own contents, all contents, or (ranking and
 * statistics) the statistics page with the dashboard data. Each choice adds its page to the
 * dashboard's holder.
 */
class DashboardCheckListener(private val fragment: KioskDashboardFragment) : RadioGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        when (checkedId) {
            R.id.first_radio -> fragment.showFragment(contentPage("PrivateEbook"))
            R.id.third_radio -> fragment.showFragment(contentPage("AllContent"))
            else -> fragment.showFragment(StatisticsFragment().apply {
                fragment.dashboardPageData?.let {
                    arguments = Bundle().apply { putParcelable("kiosk-dashboard-page-data", it) }
                }
            })
        }
    }

    /** A content list whose pages the host loads for [pageType]. */
    private fun contentPage(pageType: String) = ContentFragment().apply {
        arguments = Bundle().apply { putString("page-type", pageType) }
    }
}
