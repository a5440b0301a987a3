/*
 * Holds up to three title lines read from the JSON keys line1 to line3. It writes title1, title2
 * and title3 to a parcel in that order, and MultipleLineTitleModelCreator reads them back in the
 * same order, so matching by position stays correct. The no-arg constructor leaves all three lines
 * null.
 */
package com.telvatix.utilities.android.models

import android.os.Parcel
import android.os.Parcelable
import json.JsonKey

class MultipleLineTitleModel(
    @JsonKey("line1")  var title1: String?,
    @JsonKey("line2")  var title2: String?,
    @JsonKey("line3")  var title3: String?
) : Parcelable {

    constructor() : this(null, null, null)

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.title1)
        dest.writeString(this.title2)
        dest.writeString(this.title3)
    }

    class MultipleLineTitleModelCreator : Parcelable.Creator<MultipleLineTitleModel> {
        override fun createFromParcel(parcel: Parcel): MultipleLineTitleModel {
            return MultipleLineTitleModel(
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<MultipleLineTitleModel?> {
            return arrayOfNulls(size)
        }

    }

    /**
     * JvmField exposes CREATOR as the static field that Android looks up when unparcelling.
     */
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MultipleLineTitleModel> = MultipleLineTitleModelCreator()
    }
}
