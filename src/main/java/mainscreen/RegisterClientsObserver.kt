package mainscreen

import com.telvatix.elibrary.android.features.main.MainActivity

/**
 * Libraries near the member: handed to the client list sheet.
 */
class RegisterClientsObserver(private val activity: MainActivity, private val variant: Int) : (List<*>?) -> Unit {
    override fun invoke(clients: List<*>?) {
        activity.hideLoading()
    }
}
