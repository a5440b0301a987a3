/*
 * Turns a click on a device row's remove control into a removal request. It gathers the device
 * token and id from the row's item, along with the display name, and calls the holder's listener,
 * which is cast to DeviceAdapter.DeviceActionListener. All removal work happens in that listener.
 */
package settings;

import android.view.View;

import com.telvatix.elibrary.android.features.settings.DeviceAdapter;
import com.telvatix.elibrary.android.features.settings.DeviceViewHolder;
import com.telvatix.elibrary.android.model.response.ActiveDevicesResponseModel;

import kotlin.jvm.internal.Intrinsics;

public final class DeviceRemoveClickListener implements View.OnClickListener {
    public final String deviceName;
    public final DeviceViewHolder fragment;
    /**
     * May be null; in that case both token and id are sent as null, while the name is still
     * passed.
     */
    public final ActiveDevicesResponseModel.Device item;

    public DeviceRemoveClickListener(DeviceViewHolder fragment, ActiveDevicesResponseModel.Device item, String deviceName) {
        this.fragment = fragment;
        this.item = item;
        this.deviceName = deviceName;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        DeviceViewHolder holder = this.fragment;
        // The holder and deviceName must be non-null; either one being null throws here, before
        // the listener is called.
        Intrinsics.checkNotNullParameter(holder, "this$0");
        String name = this.deviceName;
        Intrinsics.checkNotNullParameter(name, "$deviceName");
        // The holder's listener must implement DeviceAdapter.DeviceActionListener, or the cast in
        // the call below fails.
        ActiveDevicesResponseModel.Device device = this.item;
        String deviceToken = device != null ? device.getDevicetoken() : null;
        String deviceId = device != null ? device.getDeviceId() : null;
        ((DeviceAdapter.DeviceActionListener) holder.getListener()).onDeviceRemoveRequested(deviceToken, deviceId, name);
    }
}
