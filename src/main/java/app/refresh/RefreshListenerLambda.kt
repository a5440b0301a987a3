package app.refresh

import androidx.lifecycle.viewModelScope
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.library.viewmodel.CustomHomeFetch
import app.library.viewmodel.LibraryHomeFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import session.prefs.SessionPrefs

/**
 * Pull-to-refresh of the library home tab. kind 5 (the only one used) targets a LibraryHomeFragment:
 * a signed-in user without a client prefix reloads the custom home, anyone else the public
 * homepage of the fragment's client prefix.
 */
class RefreshListenerLambda(private val target: Any, private val kind: Int) : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        val fragment = target as LibraryHomeFragment
        val viewModel = fragment.viewModel
        if (SessionPrefs.getAuthorizationHeader().isNotEmpty() && fragment.clientPrefix.isEmpty()) {
            viewModel.listCustomHome()
        } else {
            viewModel.viewModelScope.launch(Dispatchers.IO) { CustomHomeFetch(fragment.clientPrefix, viewModel).fetch() }
        }
    }
}
