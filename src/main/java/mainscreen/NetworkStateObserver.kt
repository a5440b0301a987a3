package mainscreen

import app.network.NetworkState
import com.telvatix.elibrary.android.features.main.MainActivity

/**
 * Network changes on the main screen: when the device comes back online after being offline, the
 * member status and shelf are loaded again.
 */
class NetworkStateObserver(private val activity: MainActivity) : (NetworkState?) -> Unit {
    private var wasOffline = false

    override fun invoke(state: NetworkState?) {
        when (state) {
            NetworkState.OFFLINE -> wasOffline = true
            NetworkState.ONLINE -> if (wasOffline) {
                wasOffline = false
                activity.mainVm.fetchMemberStatus()
            }
            null -> Unit
        }
    }
}
