/*
 * Holds a device row's inflated binding together with the listener that receives removal requests.
 */
package com.telvatix.elibrary.android.features.settings

import androidx.recyclerview.widget.RecyclerView
import binding.DeviceItemBinding

class DeviceViewHolder(
    val binding: DeviceItemBinding,
    val listener: DeviceAdapter.DeviceActionListener
) : RecyclerView.ViewHolder(binding.root)
