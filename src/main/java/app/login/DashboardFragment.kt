/*
 * Routes one callback value to one of five UI reactions chosen by kind, and each reaction casts
 * target and the value to the types it expects. Kind 0 handles a device-removal response for
 * DeviceListDialogFragment. Kind 1 invokes a plain callback. Kind 2 starts a nearby-branch lookup
 * for SettingsFragment from a location. Kind 3 toggles the catalog refresh indicator, and any
 * other kind toggles the bibliography loading spinner. The caller must pair kind with the matching
 * target, or the cast fails with ClassCastException.
 */
package app.login

import android.location.Location
import android.view.View
import androidx.lifecycle.viewModelScope
import app.bookdetails.BibliographyBottomSheet
import app.ui.showMessage
import com.telvatix.elibrary.android.features.catalog.CatalogPollsActivity
import com.telvatix.elibrary.android.features.login.DeviceListDialogFragment
import com.telvatix.elibrary.android.model.response.RemovememberactivedeviceResponseModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import settings.BranchLibraryAroundFetcher
import settings.SettingsFragment

internal class CallbackDispatcher(private val target: Any, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
            val resource = p1 as RemovememberactivedeviceResponseModel? ?: return

            val deviceListFragment = target as DeviceListDialogFragment

            // A null status counts as failure. On success the value read from loginVm.errorMessage
            // is passed to removeDevice, and nothing happens if that value is null.
            when (resource.status==true) {
                true -> {
                    listOf(deviceListFragment.loginVm.errorMessage.value)
                        .getOrNull(0)?.let {
                            deviceListFragment.deviceAdapter.removeDevice(
                                it,
                                ActionRunner(deviceListFragment, 0)
                            )

                        }
                }

                false -> {
                    resource.message?.let { deviceListFragment.showMessage(it) }
                }
            }
        }

            1 -> { p1 as Throwable?
                val errorCallback = target as () -> Unit
                // The throwable is cast only to check its type and is otherwise ignored, so the
                // callback runs the same for null or any error.
                errorCallback()
            }

            2 -> { val location = p1 as Location? ?: return
                val fragment = target as SettingsFragment
                val settingsVm = fragment.settingsVm
                val latitude = location.latitude
                val longitude = location.longitude
                // skip when a lookup is already running
                if (settingsVm.isLoading.value != true) {
                    // Latitude and longitude were copied into locals first, so the IO block
                    // captures two doubles rather than the Location.
                    settingsVm.viewModelScope.launch(
                        Dispatchers.IO,
                        block = { BranchLibraryAroundFetcher(latitude, longitude, settingsVm).fetch() }
                    )
                }
            }

            3 -> { val state = p1 as Boolean? == true
                val activity = target as CatalogPollsActivity

                when (state) {
                    true -> activity.binding.refreshLayout.isRefreshing = true
                    false -> activity.binding.refreshLayout.isRefreshing = false
                }
            }

            else -> { val state = p1 as Boolean? == true
                val activity = target as BibliographyBottomSheet

                when (state) {
                    true -> activity.binding!!.loadingSpinner.visibility = View.VISIBLE
                    false -> activity.binding!!.loadingSpinner.visibility = View.GONE
                }
            }
        }

    }
}
