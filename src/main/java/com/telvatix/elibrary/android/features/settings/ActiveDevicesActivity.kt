/*
 * Displays a device list passed in through the launching intent and asks for confirmation before
 * removing a device. onCreate inflates the layout, tints the toolbar and obtains a
 * SettingsViewModel. It observes the view model's loading, status and active-device streams. It
 * then puts the intent's devices into deviceItems with the current device first and hands that
 * list to DeviceAdapter. A row's delete click reaches onDeviceRemoveRequested through the
 * adapter's listener. On confirmation, the removal runs in the view model's scope rather than the
 * activity's.
 */
package com.telvatix.elibrary.android.features.settings

import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.core.content.res.ResourcesCompat
import app.ui.parseHexColor
import androidx.core.view.ViewCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.dialog2.DialogUtils
import app.dialog3.ThemeActivity
import app.binding.RecyclerScreenBinding
import app.main.LoadingStateCallback
import app.main.ResponseStateCallback
import app.onboarding.ScreenBackClickListener
import app.ui.getParcelableCompat
import app.ui.isDarkMode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.telvatix.elibrary.android.R
import com.telvatix.elibrary.android.model.response.ActiveDevicesResponseModel
import session.prefs.SessionPrefs
import settings.SettingsViewModel
import settings.SettingsViewModelFactory
import settings.RemoveDeviceCoroutine
import settings.PaddingInsetsListener
import settings.ActiveDevicesObserver
import settings.ActiveDevicesRefreshListener
import java.util.ArrayList

class ActiveDevicesActivity : ThemeActivity(), DeviceAdapter.DeviceActionListener {

    companion object {
        /**
         * JvmField exposes the value to Java as a plain static field instead of through a
         * companion getter.
         */
        @JvmField
        val DEFAULT_VALUE = 0
    }

    lateinit var binding: RecyclerScreenBinding
    lateinit var settingsVm: SettingsViewModel
    lateinit var deviceAdapter: DeviceAdapter
    /**
     * Stays null when the intent has no "data-device" extra, which leaves the list empty.
     */
    private var deviceData: ActiveDevicesResponseModel.Data? = null
    /**
     * This same list object is passed to DeviceAdapter, so removals made through the adapter
     * change it too.
     */
    private val deviceItems: ArrayList<ActiveDevicesResponseModel.Device?> = ArrayList()

    /**
     * Invoked through the adapter's rows. The confirmation message wraps the device name in
     * quotes, so a name Pixel 7 becomes the format argument "Pixel 7" with the quotes included.
     */
    override fun onDeviceRemoveRequested(deviceToken: String?, deviceId: String?, deviceName: String?) {

        val dName = deviceName.orEmpty()
        // Removal starts only when both deviceToken and deviceId are non-null; otherwise confirming
        // the dialog does nothing. The work runs on IO in the view model's scope, not the
        // activity's.
        val removeAction: () -> Unit = {
            deviceToken?.let { token ->
                deviceId?.let { id ->
                    settingsVm.viewModelScope.launch(Dispatchers.IO) {
                        RemoveDeviceCoroutine(token, settingsVm, id).run()
                    }
                }
            }
        }
        val title = getString(R.string.remove_device)
        val dynamicMessage = getString(R.string.remove_device_confirmation, "\"$dName\"")
        val positiveText = getString(R.string.remove)
        val negativeText = getString(R.string.cancel)

        DialogUtils.showConfirmDialog(
            this,
            title,
            dynamicMessage,
            positiveText,
            negativeText
        ) {
            removeAction()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = RecyclerScreenBinding.inflate(layoutInflater)
        setContentView(binding.rootView)

        val listView = findViewById<View>(R.id.list_view_0522)
        ViewCompat.setOnApplyWindowInsetsListener(listView, PaddingInsetsListener(0))

        intent.extras?.let {
            val data = it.getParcelableCompat(
                "data-device", ActiveDevicesResponseModel.Data::class.java
            )
            data?.let { deviceData = it }
        }

        val primaryColorHex = SessionPrefs.getPreference("pref_color_primary")
        
        // Dark mode always uses black and ignores the stored color. An empty or malformed
        // preference falls back to black.
        val primaryColor = if (isDarkMode()) {
            ResourcesCompat.getColor(resources, R.color.black, null)
        } else {
            if (primaryColorHex.isNotEmpty()) {
                 primaryColorHex.parseHexColor() ?: ResourcesCompat.getColor(resources, R.color.black, null)
            } else {
                 ResourcesCompat.getColor(resources, R.color.black, null)
            }
        }
        binding.toolbarBinding.container.setBackgroundColor(primaryColor)
        binding.toolbarBinding.titleView.text = resources.getString(R.string.devices)


        // Scoped to this activity, so the provider returns the same view model across
        // configuration changes. The observers below are removed when the activity is destroyed.
        settingsVm =
            ViewModelProvider(
                this,
                SettingsViewModelFactory()
            )[SettingsViewModel::class.java]

        // Observe loading
        settingsVm.isLoading.observe(this, Observer(LoadingStateCallback(this, 2)))

        // Observe remove device response
        settingsVm.status.observe(this, Observer(ResponseStateCallback(this, 2)))

        // Observe active devices response
        settingsVm.activeDevices.observe(this, Observer(ActiveDevicesObserver(this)))

        // Current device first, then the others
        val currentDevices = deviceData?.devices?.filter { it?.isCurrentDevice == true }
        // Null entries end up here because null?.isCurrentDevice is not true. For example, devices
        // [A, B(current), C] become deviceItems [B, A, C].
        val otherDevices = deviceData?.devices?.filter { it?.isCurrentDevice != true }

        currentDevices?.let { deviceItems.addAll(it) }
        otherDevices?.let { deviceItems.addAll(it) }

        // Passing true makes the adapter give every row the bottom border drawable.
        deviceAdapter = DeviceAdapter(
            deviceItems,
            this,
            true
        )

        binding.listView.adapter = deviceAdapter

        binding.listView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
      
        binding.refreshLayout.setOnRefreshListener(
            ActiveDevicesRefreshListener(this)
        )

        binding.toolbarBinding.backButton.setOnClickListener(
            ScreenBackClickListener(this, 1)
        )


    }

}
