/*
 * Shows a dialog that lists a member's active devices and lets the user remove one. onCreate reads
 * the title, member id and device list from the fragment arguments. onViewCreated then builds a
 * LoginViewModel scoped to this dialog, observes its removal result and gives a copy of the list
 * to DeviceAdapter, which calls back into onDeviceRemoveRequested. On dismissal, an attached
 * activity that implements OnDialogDismissListener is notified.
 */
package com.telvatix.elibrary.android.features.login

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.login.LoginViewModel
import app.login.LoginViewModelFactory
import app.login.removeActiveDevice
import app.binding.DeviceDialogBinding
import com.telvatix.elibrary.android.R
import com.telvatix.elibrary.android.features.settings.DeviceAdapter
import com.telvatix.elibrary.android.model.response.ActiveDevicesResponseModel.Device
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.ui.getParcelableArrayListCompat
import app.ui.isDarkModeFragment
import app.ui.showMessage

class DeviceListDialogFragment : DialogFragment(), DeviceAdapter.DeviceActionListener {

    var binding: DeviceDialogBinding? = null
    lateinit var dialogTitle: String
    var devices = ArrayList<Device>()
    lateinit var deviceAdapter: DeviceAdapter
    /**
     * Set in onAttach only when the host context implements OnDialogDismissListener; otherwise it
     * stays null and dismissal notifies nobody.
     */
    var loginFragment: OnDialogDismissListener? = null
    lateinit var loginVm: LoginViewModel
    lateinit var memberUID: String
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is OnDialogDismissListener)
            loginFragment = context
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // getString's default covers a missing key and the elvis covers missing arguments, so both
        // lateinit fields are always set here.
        dialogTitle = arguments?.getString("dialog-title", "default header") ?: "default header"
        memberUID = arguments?.getString("member-uid", "member uid") ?: "member uid"
        arguments?.let {
            val devicesList = it.getParcelableArrayListCompat(
                "dialog-device",
                Device::class.java
            )
            // A missing list leaves devices as the empty ArrayList it started as, so the adapter
            // then gets an empty list.
            devices = devicesList ?: return@let
        }
    }

    interface OnDialogDismissListener {
        fun onDialogDismissed()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_device_dialog_list, container, false)
        binding = DeviceDialogBinding.bind(view)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The view can be destroyed while the fragment lives on, so the binding is dropped here;
        // binding!! must not run after this point.
        binding = null
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        loginFragment?.onDialogDismissed()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding!!.dialogTitle.text = dialogTitle

        val drawable = if (isDarkModeFragment()) R.drawable.rounded_fit_dark_mode else R.drawable.rounded_fit

        dialog?.window?.setBackgroundDrawableResource(drawable)

        // Scoped to this dialog rather than the activity, so it is a separate instance from the
        // one LoginFragment gets through requireActivity(), and it is cleared when this dialog is
        // destroyed for good.
        val loginVm =
            ViewModelProvider(this, LoginViewModelFactory())[LoginViewModel::class.java]

        // Only a non-null result with status true shows the message; failed or null results are
        // ignored.
        loginVm.removeDeviceResult.observe(viewLifecycleOwner) { success ->
            if (success?.status == true) {
                this.showMessage("Device successfully removed")
            }
        }

        this.loginVm = loginVm

        // The adapter receives a new ArrayList copied from devices, so changes it makes to its own
        // list do not reach the devices field.
        deviceAdapter = DeviceAdapter(ArrayList<Device?>(devices), this, false)
        binding!!.deviceList.apply {
            adapter = deviceAdapter
            layoutManager = LinearLayoutManager(requireContext())
        }

    }

    override fun onDeviceRemoveRequested(deviceToken: String?, deviceId: String?, deviceName: String?) {
        // A null device token is ignored without any message.
        if (deviceToken != null) {
            // The try covers only the setup steps; an exception thrown inside the launched
            // coroutine is not caught by it.
            try {
                with(loginVm) {
                    val memberId = memberUID
                    // The device id is kept in errorMessage, where the removal result reads it
                    // back to remove the row; null gives an empty string.
                    val removedDeviceId = deviceId ?: ""
                    isLoading.value = true
                    errorMessage.value = removedDeviceId

                    // The memberUID from arguments, or its default, is sent with the device token;
                    // the job runs in this dialog's ViewModel scope.
                    viewModelScope.launch(Dispatchers.IO) { loginVm.removeActiveDevice(deviceToken, memberId) }
                }

            } catch (ex: Throwable) {
                ex.printStackTrace()
            }
        }
    }

}
