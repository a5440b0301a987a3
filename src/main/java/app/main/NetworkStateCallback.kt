/*
 * Feeds connectivity changes from ConnectivityManager into the main view model's network state. A
 * network becoming available marks it ONLINE, and a lost network shows an error toast and then
 * marks it OFFLINE.
 */
package app.main

import android.net.ConnectivityManager
import android.net.Network
import app.network.NetworkState
import app.ui.showToast
import com.telvatix.elibrary.android.R
import com.telvatix.elibrary.android.features.main.MainActivity

class NetworkStateCallback(private val activity: MainActivity) : ConnectivityManager.NetworkCallback() {

    override fun onAvailable(network: Network) {
        activity.mainVm.updateNetworkState(NetworkState.ONLINE)
    }

    override fun onLost(network: Network) {
        activity.showToast(stringId = R.string.network_error)
        activity.mainVm.updateNetworkState(NetworkState.OFFLINE)
    }
}
