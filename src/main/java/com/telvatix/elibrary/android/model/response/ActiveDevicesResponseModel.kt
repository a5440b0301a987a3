/*
 * Holds the Gson-mapped response that lists a user's active devices. Data and Device implement
 * Parcelable by hand, so each writeToParcel must write fields in exactly the order its CREATOR
 * reads them back. Data writes its list and hands each non-null entry to Device.writeToParcel.
 * Data.CREATOR rebuilds each entry through Device.CREATOR, so changing Device's field order means
 * changing both of its methods together.
 */
package com.telvatix.elibrary.android.model.response

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * status defaults to false, not null, when it is built without that argument.
 */
data class ActiveDevicesResponseModel (
    @SerializedName("errorCode")
    var errorCode: String? = null,
    @SerializedName("message")
    var message: String? = null,
    @SerializedName("data")
    var data: Data? = null,
    @SerializedName("status")
    var status: Boolean? = false
){
    data class Data(
        @SerializedName("devices")
        var devices: MutableList<Device?>?
    ) : Parcelable{
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            val devices = devices
            // A null list is written as a single 0 flag and read back as null, so a null list and
            // an empty list stay distinct: an empty list is written as 1 followed by size 0.
            if (devices == null) {
                parcel.writeInt(0)
                return
            }
            // presence flag, list size, then a null flag before each device
            parcel.writeInt(1)
            parcel.writeInt(devices.size)
            // For a list [device, null] the parcel holds 1, 2, 1, the device's fields, then 0.
            for (device in devices) {
                if (device == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    device.writeToParcel(parcel, flags)
                }
            }
        }

        companion object CREATOR : Parcelable.Creator<Data> {
            override fun createFromParcel(parcel: Parcel): Data {
                var devices: MutableList<Device?>? = null
                if (parcel.readInt() != 0) {
                    val size = parcel.readInt()
                    devices = ArrayList<Device?>(size)
                    for (i in 0 until size) {
                        // Each element first reads its null flag, mirroring the per-device flag
                        // written in writeToParcel.
                        devices.add(if (parcel.readInt() == 0) null else Device.CREATOR.createFromParcel(parcel))
                    }
                }
                return Data(devices)
            }

            override fun newArray(size: Int): Array<Data?> {
                return arrayOfNulls(size)
            }
        }
    }
    /**
     * The JSON key "deviceuid" fills deviceId, and devicetoken accepts either "devicetoken" or
     * "deviceToken".
     */
    data class Device(
        @SerializedName("appid")
        var appid: String?,
        @SerializedName("appname")
        var appname: String?,
        @SerializedName("appversion")
        var appversion: String?,
        @SerializedName("devicemodel")
        var devicemodel: String?,
        @SerializedName("devicename")
        var devicename: String?,
        @SerializedName("deviceuid")
        var deviceId: String?,
        @SerializedName("isCurrentDevice")
        var isCurrentDevice: Boolean?,
        @SerializedName("os")
        var os: String?,
        @SerializedName("osversion")
        var osversion: String?,
        @SerializedName("regisDate")
        var regisDate: Long,
        @SerializedName("devicetoken", alternate = ["deviceToken"])
        var devicetoken: String
    ) : Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(appid)
            parcel.writeString(appname)
            parcel.writeString(appversion)
            parcel.writeString(devicemodel)
            parcel.writeString(devicename)
            parcel.writeString(deviceId)
            // null flag, then the value as 0 or 1
            val isCurrentDevice = isCurrentDevice
            // The nullable Boolean takes two ints: null writes 0, true writes 1 then 1, false
            // writes 1 then 0.
            if (isCurrentDevice == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(if (isCurrentDevice) 1 else 0)
            }
            parcel.writeString(os)
            parcel.writeString(osversion)
            parcel.writeLong(regisDate)
            parcel.writeString(devicetoken)
        }

        companion object CREATOR : Parcelable.Creator<Device> {
            override fun createFromParcel(parcel: Parcel): Device {
                // The arguments are read in the same order the fields were written; the `!!` on
                // the last read requires the parcel to hold a non-null token string.
                return Device(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readLong(),
                    parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<Device?> {
                return arrayOfNulls(size)
            }
        }

    }
}
