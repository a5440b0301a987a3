/*
 * Holds three nullable sponsor lists from JSON and turns them into one flat list for display,
 * where header entries with sponsorId SponsorListHeader mark the main and secondary sections.
 * displaySponsors rebuilds that list on every read, choosing between the flat sponsorList and the
 * split main and secondary lists. The Parcelable code writes the three lists in a fixed order,
 * with each element using SponsorModel's own parcel code, and CREATOR reads them back in the same
 * order.
 */
package com.telvatix.elibrary.android.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class SponsorListModel(
    @SerializedName("sponsorList")
    private val sponsorList: List<SponsorModel?>?,
    @SerializedName("mainSponsors")
    private val mainSponsors: List<SponsorModel?>?,
    @SerializedName("secondarySponsors")
    private val secondarySponsors: List<SponsorModel?>?,
) : Parcelable {
    /**
     * All three lists start null, so displaySponsors on such an instance returns null.
     */
    constructor() : this(
        sponsorList = null,
        mainSponsors = null,
        secondarySponsors = null,
    )

    val displaySponsors: List<SponsorModel?>?
        get() = try {
            // A null or empty mainSponsors selects the flat sponsorList, even when
            // secondarySponsors holds entries.
            if (mainSponsors.isNullOrEmpty()) {
                // Null entries are dropped; if none remain, takeIf yields null, so the getter
                // returns null rather than a list holding only a header.
                sponsorList?.filterNotNull()?.toMutableList()?.takeIf { it.isNotEmpty() }?.let { sponsorViews ->
                    // The single header follows the type of the first sponsor
                    val sponsorType = sponsorViews.first().sponsorType
                    // Any type other than MainSponsor, null included, produces a SecondarySponsor
                    // header.
                    val headerView = if (sponsorType == "MainSponsor") {
                        SponsorModel(
                            sponsorId = "SponsorListHeader",
                            sponsorType = "MainSponsor",
                        )
                    } else {
                        SponsorModel(
                            sponsorId = "SponsorListHeader",
                            sponsorType = "SecondarySponsor",
                        )
                    }
                    // Inserting at index 0 puts the header before every sponsor: [A, B] becomes
                    // [header, A, B].
                    sponsorViews.apply {
                        add(0, headerView)
                    }.toList()
                }
            } else {
                // Builds the main header, main sponsors, secondary header and secondary sponsors;
                // the secondary header is added even when secondarySponsors is null or empty.
                // Example: mainSponsors [A, null, B] and secondarySponsors null give [main header,
                // A, B, secondary header].
                val items = mutableListOf<SponsorModel?>()
                items.add(
                    element = SponsorModel(
                        sponsorId = "SponsorListHeader",
                        sponsorType = "MainSponsor",
                    ),
                )
                mainSponsors?.filterNotNull()?.let(items::addAll)
                items.add(
                    element = SponsorModel(
                        sponsorId = "SponsorListHeader",
                        sponsorType = "SecondarySponsor",
                    ),
                )
                secondarySponsors?.filterNotNull()?.let(items::addAll)
                items
            }
        } catch (ex: Throwable) {
            // Any throwable while building the list is printed, and the property reads as null.
            ex.printStackTrace()
            null
        }

    override fun toString(): String {
        return "SponsorListModel(sponsorList=$sponsorList, mainSponsors=$mainSponsors, secondarySponsors=$secondarySponsors)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SponsorListModel) return false

        // Equality uses the raw lists, not displaySponsors, so instances that yield the same
        // display list can still be unequal.
        if (sponsorList != other.sponsorList) return false
        if (mainSponsors != other.mainSponsors) return false
        if (secondarySponsors != other.secondarySponsors) return false

        return true
    }

    override fun hashCode(): Int {
        var result = sponsorList?.hashCode() ?: 0
        result = 31 * result + (mainSponsors?.hashCode() ?: 0)
        result = 31 * result + (secondarySponsors?.hashCode() ?: 0)
        return result
    }

    override fun describeContents(): Int = 0

    // Each list is written as a presence flag and its size, then each element as a presence flag and its data
    override fun writeToParcel(out: Parcel, flags: Int) {
        // Example: sponsorList [A, null] writes 1, 2, 1, A's fields, 0; a null list writes just 0.
        if (sponsorList == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(sponsorList.size)
            for (model in sponsorList) {
                if (model == null) {
                    out.writeInt(0)
                } else {
                    out.writeInt(1)
                    model.writeToParcel(out, flags)
                }
            }
        }
        if (mainSponsors == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(mainSponsors.size)
            for (model in mainSponsors) {
                if (model == null) {
                    out.writeInt(0)
                } else {
                    out.writeInt(1)
                    model.writeToParcel(out, flags)
                }
            }
        }
        if (secondarySponsors == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(secondarySponsors.size)
            for (model in secondarySponsors) {
                if (model == null) {
                    out.writeInt(0)
                } else {
                    out.writeInt(1)
                    model.writeToParcel(out, flags)
                }
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SponsorListModel> = object : Parcelable.Creator<SponsorListModel> {
            override fun createFromParcel(parcel: Parcel): SponsorListModel {
                // Reads the three lists in the order writeToParcel wrote them: a leading 0 means
                // null, otherwise a size follows and each element has its own 0 or 1 flag before
                // its data.
                val sponsorList = if (parcel.readInt() == 0) {
                    null
                } else {
                    val size = parcel.readInt()
                    // The capacity hint matches size, and repeat adds exactly size elements, so
                    // the list length equals the written size.
                    ArrayList<SponsorModel?>(size).apply {
                        repeat(size) {
                            add(if (parcel.readInt() == 0) null else SponsorModel.CREATOR.createFromParcel(parcel))
                        }
                    }
                }
                val mainSponsors = if (parcel.readInt() == 0) {
                    null
                } else {
                    val size = parcel.readInt()
                    ArrayList<SponsorModel?>(size).apply {
                        repeat(size) {
                            add(if (parcel.readInt() == 0) null else SponsorModel.CREATOR.createFromParcel(parcel))
                        }
                    }
                }
                val secondarySponsors = if (parcel.readInt() == 0) {
                    null
                } else {
                    val size = parcel.readInt()
                    ArrayList<SponsorModel?>(size).apply {
                        repeat(size) {
                            add(if (parcel.readInt() == 0) null else SponsorModel.CREATOR.createFromParcel(parcel))
                        }
                    }
                }
                // The positional arguments follow the declaration order sponsorList, mainSponsors,
                // secondarySponsors.
                return SponsorListModel(sponsorList, mainSponsors, secondarySponsors)
            }

            override fun newArray(size: Int): Array<SponsorListModel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
