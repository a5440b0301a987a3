/*
 * Holds the whole search response: tags, four ContentModel lists, and two SearchResultContents
 * breakdowns (titles and all), all parcelled by hand. Each SearchResultContents value goes through
 * the generic helper at the end, which writes a 0/1 flag before it, and the lists use the
 * presence-flag helpers from SearchResultContents.kt. createFromParcel reads in the write order
 * and checks each flag before building a nested value.
 */
package com.telvatix.components.android.model

import android.os.Parcel
import android.os.Parcelable
import serialization.JsonKey

data class SearchResultModel(
    @JsonKey(value = "tags")
    private var tags: List<String>?,
    @JsonKey(value = "titles")
    private var titles: SearchResultContents?,
    @JsonKey(value = "writers")
    private var writers: List<ContentModel?>?,
    @JsonKey(value = "publishers")
    private var publishers: List<ContentModel?>?,
    @JsonKey(value = "subcategory")
    private var subcategories: List<ContentModel?>?,
    @JsonKey(value = "category")
    private var categories: List<ContentModel?>?,
    val all: SearchResultContents?
) : Parcelable {

    constructor() : this(null, null, null, null, null, null, null)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeStringList(tags)
        // titles and all use the generic helper below because SearchResultContents is Parcelable,
        // while the list fields use the List<ContentModel?>? helper.
        titles.writeToParcel(parcel,flags)
        writers.writeToParcel(parcel,flags)
        publishers.writeToParcel(parcel,flags)
        subcategories.writeToParcel(parcel,flags)
        categories.writeToParcel(parcel,flags)
        all.writeToParcel(parcel,flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SearchResultModel> {
        override fun createFromParcel(parcel: Parcel): SearchResultModel {
            return SearchResultModel(
                parcel.createStringArrayList(),
                if (parcel.readInt()==0) null else  SearchResultContents.createFromParcel(parcel),
                parcel.readList(),
                parcel.readList(),
                parcel.readList(),
                parcel.readList(),
                if (parcel.readInt()==0) null else SearchResultContents.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<SearchResultModel?> {
            return arrayOfNulls(size)
        }
    }
}

private inline fun <reified T: Parcelable> T?.writeToParcel(parcel: Parcel, flags: Int) {
    if (this ==null){
        parcel.writeInt(0)
    }else{
        parcel.writeInt(1)
        // After the null check, this is smart-cast to T, so the call goes to the member
        // Parcelable.writeToParcel and not back into this extension, because members take
        // precedence over extensions.
        writeToParcel(parcel,flags)
    }
}
