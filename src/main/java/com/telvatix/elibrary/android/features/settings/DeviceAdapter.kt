/*
 * Binds a list of devices into RecyclerView rows and removes entries by device id. Each row shows
 * a name built from the device's name, model, OS and OS version. A row then shows either a
 * current-device label with no delete button or a last-accessed time with one. The list belongs to
 * the caller that created the adapter, so removeDevice changes the caller's list as well.
 */
package com.telvatix.elibrary.android.features.settings

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.activity.DateFormatter
import binding.DeviceItemBinding
import com.telvatix.elibrary.android.R
import com.telvatix.elibrary.android.model.response.ActiveDevicesResponseModel
import settings.DeviceRemoveClickListener

class DeviceAdapter(
    val itemList: ArrayList<ActiveDevicesResponseModel.Device?>,
    private val listener: DeviceActionListener,
    private val highlightCurrent: Boolean
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {






    /**
     * The position is found before removal because it can't be looked up afterwards. For example,
     * ids [x, y, z] with y give index 1 and leave [x, z]. onEmpty runs when nothing is left.
     */
    fun removeDevice(deviceId: String?, onEmpty: (() -> Unit)?) {
        val index = itemList.indexOfFirst { it?.deviceId == deviceId }
        itemList.removeAll { it?.deviceId == deviceId }
        notifyItemRemoved(index)
        if (itemList.isEmpty()) {
            onEmpty?.invoke()
        }
    }

    override fun getItemCount() = itemList.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = itemList[position]
        if (holder is DeviceViewHolder) {
            with(holder.binding) {
                try {
                    // Background logic
                    if (highlightCurrent) {
                        // With highlightCurrent set, every row gets this border, not only the
                        // current device's row.
                        val drawable = holder.itemView.resources.getDrawable(R.drawable.bottom_line_border, null)
                        holder.itemView.background = drawable
                    } else {

                        holder.itemView.background = null
                    }

                    // Name with OS info
                    val name = if ((item?.devicemodel).equals(item?.devicename, ignoreCase = false)) {


                        "${item?.devicename} (${item?.os} ${item?.osversion})"
                    } else "${item?.devicename} ${item?.devicemodel} (${item?.os} ${item?.osversion})"

                    nameText.text = name

                    // Status
                    if (item?.isCurrentDevice == true) {
                        statusText.text =
                            holder.itemView.resources.getString(R.string.this_device)
                        deleteButton.visibility = View.GONE
                    } else {
                        statusText.text = holder.itemView.resources.getString(R.string.last_accessed) + " : " + item?.let { DateFormatter.formatTimestamp(it.regisDate) }
                        deleteButton.visibility = View.VISIBLE
                    }
                    deleteButton.setOnClickListener(DeviceRemoveClickListener(holder, item, name))

                } catch (e: Throwable) {
                    e.printStackTrace()
                }
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val binding = DeviceItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // Only one view type exists, so the check in onBindViewHolder always finds a
        // DeviceViewHolder.
        return DeviceViewHolder(binding, listener)
    }

    interface DeviceActionListener {
        fun onDeviceRemoveRequested(
            deviceToken: String?,
            deviceId: String?,
            deviceName: String?
        )
    }
}
