package app.tasks

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.filter.FreeContentFragment
import app.filter.LibraryFragment
import app.filter.PrivateFragment
import app.library.viewmodel.BibHomeFragment

/**
 * Pull-to-refresh of a section list. A BibHomeFragment reloads its bibliography sections; a
 * FreeContentFragment, PrivateFragment or LibraryFragment (kiosk) shows sections handed over in its arguments, so there is
 * nothing to reload and the spinner is stopped.
 */
class RefreshListener(private val fragment: Any) : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        when (fragment) {
            is BibHomeFragment -> fragment.libraryVm.listSections("bibliography")
            is FreeContentFragment -> fragment.binding?.refreshLayout?.isRefreshing = false
            is PrivateFragment -> fragment.binding?.refreshLayout?.isRefreshing = false
            is LibraryFragment -> fragment.binding?.refreshLayout?.isRefreshing = false
        }
    }
}
