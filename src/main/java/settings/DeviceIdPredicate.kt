/*
 * Matches a device whose deviceId equals the given id; a null device or a null id never matches.
 */
package settings

import com.telvatix.elibrary.android.model.response.ActiveDevicesResponseModel

class DeviceIdPredicate (private val deviceId: String): (ActiveDevicesResponseModel.Device?) -> Boolean{
    override fun invoke(it: ActiveDevicesResponseModel.Device?): Boolean {
        return it?.deviceId == deviceId
    }
}
