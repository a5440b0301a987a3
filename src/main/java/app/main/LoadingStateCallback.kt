/*
 * Routes one observed value to a UI update chosen by index: 0 shows or hides MainActivity's
 * loading, 1 passes trimmed text to the register view model as the confirm password, and any other
 * index toggles ActiveDevicesActivity's refresh indicator. The activity must match the index, or
 * the cast throws ClassCastException.
 */
package app.main

import com.telvatix.components.android.base.BaseActivity
import com.telvatix.elibrary.android.features.main.MainActivity
import com.telvatix.elibrary.android.features.register.RegisterActivity
import com.telvatix.elibrary.android.features.settings.ActiveDevicesActivity

class LoadingStateCallback(private val activity: BaseActivity, private val index: Int) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (index) {
            0 -> {
                // A null value throws here, unlike the last branch, where null means false.
                val isLoading = (value as Boolean?)!!
                val mainActivity = activity as MainActivity
                when {
                    isLoading -> mainActivity.showLoading()
                    else -> mainActivity.hideLoading()
                }
            }

            1 -> {
                val text = value as String
                (activity as RegisterActivity).registerVm.updateConfirmPassword(text.trim())
            }

            else -> {
                val isRefreshing = (value as Boolean?) == true
                val devicesActivity = activity as ActiveDevicesActivity
                when {
                    isRefreshing -> devicesActivity.binding.refreshLayout.isRefreshing = true
                    else -> devicesActivity.binding.refreshLayout.isRefreshing = false
                }
            }
        }
    }
}
