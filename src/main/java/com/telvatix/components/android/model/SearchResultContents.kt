/*
 * Holds search results as nine ContentModel lists plus tags and the query key, read from JSON keys
 * that accept several spellings, and copies them through an Android Parcel by hand. The Parcel
 * carries no field names, so writeToParcel and CREATOR.createFromParcel must use the same field
 * order. Each nullable list is written as a 0/1 presence flag, then a size, then for each element
 * a 0/1 flag followed by the element's own parcel data. The read helpers take the same ints in the
 * same order.
 */
package com.telvatix.components.android.model

import android.os.Parcel
import android.os.Parcelable
import serialization.JsonKey
import kotlinx.parcelize.parcelableCreator

data class SearchResultContents(
    @JsonKey(value = "audioBooks", alternate = ["audioBook", "audiobook", "audiobooks"])
    private var audiobooks: List<ContentModel?>?,
    @JsonKey(value = "magazines", alternate = ["magazine"])
    private var magazines: List<ContentModel?>?,
    @JsonKey(value = "podcasts")
    private var podcasts: List<ContentModel?>?,
    @JsonKey(value = "videos", alternate = ["video"])
    private var videos: List<ContentModel?>?,
    @JsonKey(value = "ebooks", alternate = ["ebook"])
    private var ebooks: List<ContentModel?>?,
    @JsonKey(value = "subcategory")
    private var subcategory: List<ContentModel?>?,
    @JsonKey(value = "category")
    private var category: List<ContentModel?>?,
    @JsonKey(value = "publishers")
    private var publishers: List<ContentModel?>?,
    @JsonKey(value = "writers")
    private var writers: List<ContentModel?>?,
    @JsonKey(value = "tags")
    private var tags: List<String>?,
    val searchKey: String?
) : Parcelable {

    /**
     * The no-arg constructor leaves every field null, and each null list is written as a single 0
     * flag.
     */
    constructor() : this(null, null, null, null, null, null, null, null, null, null, null)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The read order in createFromParcel follows this order, so adding or moving a field needs
        // the same change in both places.
        audiobooks.writeToParcel(parcel, flags)
        magazines.writeToParcel(parcel, flags)
        podcasts.writeToParcel(parcel, flags)
        videos.writeToParcel(parcel, flags)
        ebooks.writeToParcel(parcel, flags)
        subcategory.writeToParcel(parcel, flags)
        category.writeToParcel(parcel, flags)
        publishers.writeToParcel(parcel, flags)
        writers.writeToParcel(parcel, flags)
        parcel.writeStringList(tags)
        parcel.writeString(searchKey)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SearchResultContents> {
        override fun createFromParcel(parcel: Parcel): SearchResultContents {
            // The arguments are positional and follow the write order: nine readList calls for the
            // lists, then tags, then searchKey.
            return SearchResultContents(
                parcel.readList(),
                parcel.readList(),
                parcel.readList(),
                parcel.readList(),
                parcel.readList(),
                parcel.readList(),
                parcel.readList(),
                parcel.readList(),
                parcel.readList(),
                parcel.createStringArrayList(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<SearchResultContents?> {
            return arrayOfNulls(size)
        }
    }
}

// Writes a presence flag, then the size and each element with its own presence flag.
internal fun List<ContentModel?>?.writeToParcel(
    parcel: Parcel,
    flags: Int
) {
    this?.let { list ->
        parcel.writeInt(1)
        parcel.writeList(list, flags)
    } ?: run {
        parcel.writeInt(0)
    }
}

/**
 * Reads the presence flag first: 0 gives null, and any other value reads the size and elements
 * that writeList wrote.
 */
internal fun Parcel.readList(): List<ContentModel?>? = if (readInt() == 0) {
    null
} else {
    arrayList()
}

private fun Parcel.arrayList(): ArrayList<ContentModel?> {
    // Example: [A, null] is written as 1, 2, 1, A's data, 0. With the outer 1 already read, size
    // is 2, the first pass reads flag 1 and then A, and the second reads flag 0 and adds null.
    val size = readInt()
    return ArrayList<ContentModel?>(size).apply {
        repeat(size) {
            // Each non-null element is built by ContentModel's Parcelable creator, which must read
            // exactly what ContentModel.writeToParcel wrote, or every later field is read from the
            // wrong position.
            val e = if (readInt() == 0) null else parcelableCreator<ContentModel>().createFromParcel(this@arrayList)
            this.add(e)
        }
    }
}

private fun Parcel.writeList(list: List<ContentModel?>, flags: Int) {
    // The size goes first so arrayList knows how many flag/element pairs to read, and null
    // elements keep their positions.
    writeInt(list.size)
    list.forEach { item ->
        item?.let { model ->
            writeInt(1)
            model.writeToParcel(this, flags)
        } ?: run {
            writeInt(0)
        }

    }
}
