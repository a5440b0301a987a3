/*
 * Applies an observed value to the activity chosen by index: 0 shows or hides MainActivity's
 * loading, 1 shows or hides RegisterActivity's progress bar, and any other index handles a device
 * status response for ActiveDevicesActivity. The activity's type must match the index, or the cast
 * fails.
 */
package app.main

import android.view.View
import com.telvatix.components.android.base.BaseActivity
import app.ui.showToast
import com.telvatix.elibrary.android.features.main.MainActivity
import com.telvatix.elibrary.android.features.register.RegisterActivity
import com.telvatix.elibrary.android.features.settings.ActiveDevicesActivity
import com.telvatix.utilities.android.models.StatusResponseModel

class ResponseStateCallback(private val activity: BaseActivity, private val index: Int) : (Any?) -> Unit {

    override fun invoke(data: Any?) {
        when (index) {
            0 -> {
                // A null value throws here, while index 1 treats null as not loading.
                val isLoading = (data as Boolean?)!!
                val mainActivity = activity as MainActivity
                when {
                    isLoading -> mainActivity.showLoading()
                    else -> mainActivity.hideLoading()
                }
            }

            1 -> {
                val isLoading = (data as Boolean?) == true
                val registerActivity = activity as RegisterActivity
                when {
                    isLoading -> registerActivity.binding.progressBar.visibility = View.VISIBLE
                    else -> registerActivity.binding.progressBar.visibility = View.GONE
                }
            }

            else -> {
                val model = data as StatusResponseModel?
                when {
                    // A null model is ignored.
                    model != null -> {
                        val devicesActivity = activity as ActiveDevicesActivity
                        when {
                            // On success, the device is removed using the settings view model's
                            // current message value, and nothing is removed if that value is null.
                            model.status == true -> devicesActivity.settingsVm.message.value?.let {
                                devicesActivity.deviceAdapter.removeDevice(it, null)
                            }

                            else -> model.message?.let {
                                devicesActivity.showToast(it)
                            }
                        }
                    }

                    else -> Unit
                }
            }
        }
    }
}
