/*
 * Handles an active-devices response: on success it fills the activity's device adapter from the
 * returned device list and announces each inserted row; on failure it shows the response message
 * as a toast, and a null response does nothing.
 */
package settings

import app.ui.showToast
import com.telvatix.elibrary.android.features.settings.ActiveDevicesActivity
import com.telvatix.elibrary.android.model.response.ActiveDevicesResponseModel

class ActiveDevicesObserver (private val activity: ActiveDevicesActivity): (ActiveDevicesResponseModel?) -> Unit{
    override fun invoke(response: ActiveDevicesResponseModel?) {
        response?.let {
            if(it.status == true){
                it.data?.devices?.let { data ->
                    activity.deviceAdapter.apply {
                        // Only an empty list is filled, so a repeated successful response never
                        // adds duplicate rows; any later device list is ignored here.
                        if(itemList.isEmpty()){
                            itemList.addAll(data)
                            for(i in itemList.indices){
                                notifyItemInserted(i)
                            }
                        }
                    }
                }
            }else{
                it.message?.let { message -> activity.showToast(message) }
            }
        }
    }
}
