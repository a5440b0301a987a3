/*
 * Holds a response with an error code, message, optional status flag and optional member data.
 * Gson fills it through the serialized names, and it moves between Android components as a
 * Parcelable. writeToParcel and CREATOR.createFromParcel must handle fields in the same order. The
 * member data is written inline by its own writeToParcel and read back from the same parcel by
 * MemberDataModel.CREATOR.
 */
package com.telvatix.elibrary.android.model.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.telvatix.elibrary.android.model.MemberDataModel

data class LoginActiveDevicesModel(
	@field:SerializedName("errorCode")
	var errorCode: String? = null,
	@field:SerializedName("message")
	var message: String? = null,
	@field:SerializedName("status")
	var status: Boolean? = false,
	@field:SerializedName("data")
	var data: MemberDataModel? = null
) : Parcelable {

	override fun describeContents(): Int {
		return 0
	}

	// Nullable values are preceded by an int flag: 0 for null, 1 when a value follows.
	override fun writeToParcel(out: Parcel, flags: Int) {
		out.writeString(errorCode)
		out.writeString(message)
		// status takes two ints, the flag and then 1 or 0, so false is written as 1,0 and null as
		// a single 0.
		val status = this.status
		if (status == null) {
			out.writeInt(0)
		} else {
			out.writeInt(1)
			out.writeInt(if (status) 1 else 0)
		}
		val data = this.data
		if (data == null) {
			out.writeInt(0)
			return
		}
		out.writeInt(1)
		data.writeToParcel(out, flags)
	}

	companion object {

		@JvmField
		val CREATOR: Parcelable.Creator<LoginActiveDevicesModel> = object : Parcelable.Creator<LoginActiveDevicesModel> {
			override fun createFromParcel(source: Parcel): LoginActiveDevicesModel {
				// Reads in the exact order writeToParcel wrote. For status the first int is the
				// null flag and the second the value, so a parcel holding 1,0 yields false rather
				// than null.
				return LoginActiveDevicesModel(
					source.readString(),
					source.readString(),
					if (source.readInt() == 0) null else source.readInt() != 0,
                    if (source.readInt() != 0) MemberDataModel.CREATOR.createFromParcel(source) else null
				)
			}

			override fun newArray(size: Int): Array<LoginActiveDevicesModel?> {
				return arrayOfNulls(size)
			}
		}
	}
}
