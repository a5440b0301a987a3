/*
 * Reacts to state values for one of three screens chosen by variant. A Boolean drives the
 * ContentListFragment or CatalogContentsActivity refresh spinner, and an active-devices response
 * may force a logout on MainActivity.
 */
package app.home

import app.ui.isBlockedPrefix
import app.main.OnboardingOrMainActionRunner
import app.rental.LocationDialogs
import com.telvatix.elibrary.android.features.catalog.CatalogContentsActivity
import com.telvatix.elibrary.android.features.main.MainActivity
import com.telvatix.elibrary.android.model.response.ActiveDevicesResponseModel

class StateCallback(
    private val argument: Any,
    private val variant: Int,
) : (Any?) -> Unit {
    override fun invoke(arg1: Any?) {
        when (variant) {
            0 -> {
                val value2 = arg1 as Boolean
                value2.let {
                    argument as ContentListFragment
                    argument.binding!!.refreshLayout.isRefreshing = it
                }
            }
            1 -> {
                val value2 = arg1 as ActiveDevicesResponseModel?
                value2.let {
                    // A null response or a null error code does nothing. Only a code for which
                    // isBlockedPrefix is true opens the forced-logout dialog, and argument is cast
                    // to MainActivity only then.
                    it?.errorCode?.let { errorCode ->
                        if (errorCode.isBlockedPrefix()) {
                            argument as MainActivity
                            LocationDialogs.showForcedLogoutDialog(argument, OnboardingOrMainActionRunner(0, argument))
                        }
                    }
                }
            }
            else -> {
                // null is treated as false, so the refresher stops.
                val value2 = arg1 as Boolean?
                value2.let {
                    if (it == true) {
                        argument as CatalogContentsActivity
                        argument.let {
                            argument.binding.refresher.isRefreshing = true
                        }
                    } else {
                        argument as CatalogContentsActivity
                        argument.let {
                            argument.binding.refresher.isRefreshing = false
                        }
                    }
                }
            }
        }
    }
}
