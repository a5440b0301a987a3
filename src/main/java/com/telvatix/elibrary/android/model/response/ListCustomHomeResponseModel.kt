/*
 * Holds the custom home screen response that Gson parses: an envelope of errorCode, message and
 * status around a Data payload of banner and home section lists, all of which can be passed
 * through Android Parcels. Each nested type writes its fields in a fixed order in writeToParcel
 * and reads them back in that same order in its Parcel constructor, and a nullable number, boolean
 * or list is preceded by an int presence flag. Data.trimData caps the item count of each section
 * in place. Home.mapSectionItem turns a section into a ContentSection of ContentModel items, and
 * Banners, CustomHomeModel and OverviewSets each have their own mapToContentModel.
 */
package com.telvatix.elibrary.android.model.response

import app.content.ContentLayout
import app.content.ContentType
import app.content.MediaType
import app.content.StyleMapper
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.telvatix.components.android.model.ContentModel
import com.telvatix.elibrary.android.model.response.ListCategoriesResponseModel.Data.Category
import app.content.ContentSection
import kotlinx.parcelize.parcelableCreator

/**
 * Top-level response envelope. status defaults to false, but it stays nullable, so a parcel has to
 * tell null apart from false.
 */
data class ListCustomHomeResponseModel(
    @SerializedName("errorCode") var errorCode: String? = null,
    @SerializedName("message") var message: String? = null,
    @SerializedName("status") var status: Boolean? = false,
    @SerializedName("data") var data: Data? = null,
) : Parcelable {
    /**
     * Reads the fields in exactly the order writeToParcel writes them. For status, a presence int
     * comes first and the value second: status=false is written as 1 then 0 and read back as
     * false, while null is written as a single 0, so the second int is never read. data works the
     * same way, with its presence flag followed by Data's own fields.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() != 0 },
        parcel.readInt().takeIf { it != 0 }?.let { Data.CREATOR.createFromParcel(parcel) }
    )

    /**
     * Must stay in step with the Parcel constructor. Adding, removing or reordering a write
     * without the matching read shifts every later field.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(errorCode)
        parcel.writeString(message)
        parcel.writeInt(if (status == null) 0 else 1)
        status?.let { parcel.writeInt(if (it) 1 else 0) }
        parcel.writeInt(if (data == null) 0 else 1)
        data?.writeToParcel(parcel, flags)
    }

    /**
     * Returns 0 because no field holds a file descriptor or any other special object that
     * Parcelable's contents bitmask reports.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Banner entry. Gson fills bannerType from either the "bannerType" or the "type" JSON key.
     */
    data class Banners(
        @SerializedName(value = "bannerType", alternate = arrayOf("type")) var bannerType: String?,
        @SerializedName(value = "value") var value: String?,
        @SerializedName(value = "imageUrl") var imageUrl: String?,
        @SerializedName(value = "licenseType") var licenseType: String?,
        @SerializedName(value = "subValue") var subValue: String? = null,
    ) : Parcelable {
        /**
         * Copies the banner's image, license, value, type and subValue into a ContentModel. Any
         * Exception or Throwable thrown while building it is printed, and the method returns null
         * instead of throwing.
         */
        fun mapToContentModel(): ContentModel? {
            return try {
                ContentModel(
                    coverImage = imageUrl,
                    licenseType = licenseType,
                    bannerValue = value,
                    bannerType = bannerType,
                    subValue = subValue
                )
            } catch (ex: Exception) {
                ex.printStackTrace()
                null
            } catch (err: Throwable) {
                err.printStackTrace()
                null
            }
        }

        /**
         * Reads five nullable strings in the order writeToParcel writes them: bannerType, value,
         * imageUrl, licenseType, subValue.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString()
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(bannerType)
            parcel.writeString(value)
            parcel.writeString(imageUrl)
            parcel.writeString(licenseType)
            parcel.writeString(subValue)
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Because the companion is named CREATOR, it is exposed as the static CREATOR field that
         * Android's Parcelable framework looks up to rebuild Banners instances.
         */
        companion object CREATOR : Parcelable.Creator<Banners> {
            override fun createFromParcel(parcel: Parcel): Banners {
                return Banners(parcel)
            }

            override fun newArray(size: Int): Array<Banners?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Payload holding the banner list and the list of home sections. Either list may be null when
     * the JSON omits it.
     */
    data class Data(
        @SerializedName("banners") var banners: MutableList<Banners>?,
        @SerializedName("home") var home: MutableList<Home>?,
    ) : Parcelable {

        // Shortens each home section to the number of items it shows
        fun trimData() {
            // Changes each Home in place by replacing its list with a shortened subList. For
            // example, 12 segment contents capped at 8 become subList(0, 8), items 0 to 7, while 3
            // contents give minOf(8, 3) = 3 and keep all.
            home?.forEach {
                // Without this check, a null displayType would fall into the else branch, because
                // null is not equal to "FourEbook", and be capped at 8. With it, sections that
                // have no displayType keep every item.
                if (it.displayType != null) {
                    when (it.displayType) {
                        "CategoryHomepage" -> {
                            // CategoryHomepage sections keep at most 8 categories.
                            val categories = it.categories
                            it.categories = categories?.let { list ->
                                list.subList(0, minOf(8, list.size))
                            }
                        }

                        "EbookWithTitleAndDetail" -> {
                            // EbookWithTitleAndDetail sections keep at most 5 contents.
                            val segmentContents = it.segmentContents

                            it.segmentContents = segmentContents?.let { list ->
                                list.subList(0, minOf(5, list.size))
                            }
                        }

                        else -> {
                            // Other display types keep at most 8 contents. Sections whose
                            // segmentType is Publisher or Popular, or whose displayType is
                            // FourEbook, are left whole.
                            if (it.segmentType != "Publisher"
                                && it.displayType != "FourEbook"
                                && it.segmentType != "Popular") {
                                val segmentContents = it.segmentContents

                                it.segmentContents = segmentContents?.let { list ->
                                    list.subList(0, minOf(8, list.size))
                                }
                            }
                        }
                    }
                }
            }
        }

        /**
         * Each list is stored as a presence flag, then a size, then its elements. Two banners are
         * written as 1, 2, banner, banner. A null list is a single 0. An empty list is 1, 0 and
         * comes back as an empty ArrayList rather than null.
         */
        constructor(parcel: Parcel) : this(
            parcel.readInt().takeIf { it != 0 }?.let {
                ArrayList<Banners>().apply {
                    repeat(parcel.readInt()) {
                        add(Banners.CREATOR.createFromParcel(parcel))
                    }
                }
            },
            parcel.readInt().takeIf { it != 0 }?.let {
                ArrayList<Home>().apply {
                    repeat(parcel.readInt()) {
                        add(Home.CREATOR.createFromParcel(parcel))
                    }
                }
            }
        )

        /**
         * Writes the flag, size and elements for banners, then for home. The order must match the
         * Parcel constructor.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(if (banners == null) 0 else 1)
            banners?.let { parcel.writeInt(it.size) }
            banners?.forEach {
                it.writeToParcel(parcel, flags)
            }
            parcel.writeInt(if (home == null) 0 else 1)
            home?.let { parcel.writeInt(it.size) }
            home?.forEach {
                it.writeToParcel(parcel, flags)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Creator that the parent constructor and the Parcelable framework use to rebuild Data
         * from a parcel.
         */
        companion object CREATOR : Parcelable.Creator<Data> {
            override fun createFromParcel(parcel: Parcel): Data {
                return Data(parcel)
            }

            override fun newArray(size: Int): Array<Data?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * One home section. Gson fills categories from the "category" key and setType from the
     * "subscriptionType" key.
     */
    data class Home(
        @SerializedName(value = "category") var categories: MutableList<Category?>?,
        @SerializedName(value = "title") var title: String?,
        @SerializedName(value = "description") var description: String?,
        @SerializedName(value = "segmentType") var segmentType: String?,
        @SerializedName(value = "displayType") var displayType: String?,
        @SerializedName(value = "categoryUID") var categoryUID: String?,
        @SerializedName(value = "segmentContents") var segmentContents: MutableList<CustomHomeModel?>?,
        @SerializedName(value = "subscriptions") var subscriptions: MutableList<OverviewSets>?,
        @SerializedName(value = "subscriptionType") var setType: String?,
    ) : Parcelable {


        /**
         * Returns null when segmentContents is null, or when no entry survives conversion.
         * Otherwise the media type comes from the last converted item's contentType, the layout
         * from displayType and the segment kind from segmentType. StyleMapper combines these into
         * the style and sectionType names.
         */
        fun mapSectionItem(accessType: String?): ContentSection<ContentModel>? {
            // mapNotNull drops both null entries and entries whose mapToContentModel returned
            // null. For example, [a, null, b-that-fails] becomes [a].
            val contents = segmentContents?.mapNotNull {
                it?.mapToContentModel()
            }?.takeIf { it.isNotEmpty() } ?: return null
            // An unknown or null contentType label falls back to MediaType.EBOOK.
            val mapType = contents.last().contentType?.let { type ->
                MediaType.BY_LABEL[type]
            } ?: MediaType.EBOOK
            // A displayType missing from ContentLayout.BY_LABEL, or null, falls back to
            // ContentLayout.CONTENT.
            val displayId = displayType?.let { DisplayType ->
                ContentLayout.BY_LABEL[DisplayType]
            } ?: ContentLayout.CONTENT
            // A segmentType missing from ContentType.codeMap, or null, falls back to
            // ContentType.CategoryContent.
            val segmentId = segmentType?.let {
                ContentType.codeMap[it]
            } ?: ContentType.CategoryContent
            // A null title becomes an empty string, and a null accessType becomes the license type
            // "RENT".
            return ContentSection(
                title = title ?: "",
                items = contents,
                textStyle = null,
                style = StyleMapper.mapStyle(displayId, mapType).name,
                sectionType = StyleMapper.mapContentType(segmentId, mapType).name,
                subtitle = description,
                categoryUid = categoryUID,
                licenseType = accessType ?: "RENT"
            )
        }

        /**
         * Reads the fields in writeToParcel's order. The categories and segmentContents lists
         * carry a presence int before each element, so null entries inside them survive the round
         * trip. subscriptions elements are non-null and have no per-element flag.
         */
        constructor(parcel: Parcel) : this(
            parcel.readInt().takeIf { it != 0 }?.let {
                ArrayList<Category?>().apply {
                    repeat(parcel.readInt()) {
                        // A per-element 0 adds null. Otherwise the Category is built with the
                        // creator that kotlinx.parcelize provides for it.
                        add(parcel.readInt().takeIf { it != 0 }?.let { parcelableCreator<Category>().createFromParcel(parcel) })
                    }
                }
            },
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readInt().takeIf { it != 0 }?.let {
                ArrayList<CustomHomeModel?>().apply {
                    repeat(parcel.readInt()) {
                        // A per-element 0 adds a null entry. Otherwise CustomHomeModel's own
                        // creator reads the item.
                        add(parcel.readInt().takeIf { it != 0 }?.let { CustomHomeModel.CREATOR.createFromParcel(parcel) })
                    }
                }
            },
            parcel.readInt().takeIf { it != 0 }?.let {
                ArrayList<OverviewSets>().apply {
                    repeat(parcel.readInt()) {
                        add(OverviewSets.CREATOR.createFromParcel(parcel))
                    }
                }
            },
            parcel.readString()
        )

        /**
         * Mirrors the Parcel constructor field for field: category list, five strings, contents
         * list, subscriptions list, then setType.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(if (categories == null) 0 else 1)
            categories?.let { parcel.writeInt(it.size) }
            categories?.forEach {
                // A per-element presence flag, matched by the takeIf check in the constructor.
                parcel.writeInt(if (it == null) 0 else 1)
                it?.writeToParcel(parcel, flags)
            }
            parcel.writeString(title)
            parcel.writeString(description)
            parcel.writeString(segmentType)
            parcel.writeString(displayType)
            parcel.writeString(categoryUID)
            parcel.writeInt(if (segmentContents == null) 0 else 1)
            segmentContents?.let { parcel.writeInt(it.size) }
            segmentContents?.forEach {
                parcel.writeInt(if (it == null) 0 else 1)
                it?.writeToParcel(parcel, flags)
            }
            parcel.writeInt(if (subscriptions == null) 0 else 1)
            subscriptions?.let { parcel.writeInt(it.size) }
            subscriptions?.forEach {
                it.writeToParcel(parcel, flags)
            }
            parcel.writeString(setType)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Home> {
            override fun createFromParcel(parcel: Parcel): Home {
                return Home(parcel)
            }

            override fun newArray(size: Int): Array<Home?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * One item inside a section. Gson accepts "name" for title, "uid" for categoryUID and
     * "imageUrl" for coverImage as alternate keys. "value" fills getValue and "subscriptionType"
     * fills setType.
     */
    data class CustomHomeModel(
        @SerializedName("clientUID") var clientUID: String?,
        @SerializedName("contentUID") var contentUID: String?,
        @SerializedName(value = "title", alternate = arrayOf("name")) var title: String?,
        @SerializedName(value = "categoryUID", alternate = arrayOf("uid")) var categoryUID: String?,
        @SerializedName("categoryName") var categoryName: String?,
        @SerializedName("subcategoryUID") var subcategoryUID: String?,
        @SerializedName("subcategoryName") var subcategoryName: String?,
        @SerializedName("writerUID") var writerUID: String?,
        @SerializedName("writerName") var writerName: String?,
        @SerializedName("publisherUID") var publisherUID: String?,
        @SerializedName("publisherName") var publisherName: String?,
        @SerializedName(value = "coverImage", alternate = arrayOf("imageUrl")) var coverImage: String?,
        @SerializedName("coverImageWebp") var coverImageWebp: String?,
        @SerializedName("publicationDate") var publicationDate: String?,
        @SerializedName("description") var description: String?,
        @SerializedName("tags") var tags: MutableList<String?>?,
        @SerializedName("licenseType") var licenseType: String?,
        @SerializedName("fileType") var fileType: String?,
        @SerializedName("fileSize") var fileSize: Double?,
        @SerializedName("remainConcurrent") var remainConcurrent: Int?,
        @SerializedName("concurrent") var concurrent: Int?,
        @SerializedName("waitingAmount") var waitingAmount: Int?,
        @SerializedName("totalRent") var totalRent: Int?,
        @SerializedName("status") var status: Int?,
        @SerializedName("startDate") var startDate: Long?,
        @SerializedName("expireDate") var expireDate: Long?,
        @SerializedName("rentalPeriod") var rentalPeriod: Long?,
        @SerializedName("anonymousRentalPeriod") var anonymousRentalPeriod: Long?,
        @SerializedName("value") var getValue: String?,
        @SerializedName(value = "contentType") var contentType: String?,
        @SerializedName("rentalStatus") var rentalStatus: String?,
        @SerializedName("sponsorUID") var sponsorUID: String?,
        @SerializedName("subscriptionType") var setType: String?,
        @SerializedName("relatedContents") var relatedContents: MutableList<ContentModel>? = null
    ) : Parcelable {
        // Reads the 15 strings, then tags as a string list, then two strings. Each nullable number
        // follows as a presence int and then its value: fileSize 2.5 is written as 1 then 2.5 and
        // reads back as 2.5, while null is a lone 0. The five trailing strings and relatedContents
        // come last.
        constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.createStringArrayList(),
            parcel.readString(),
            parcel.readString(),
            parcel.readInt().takeIf { it != 0 }?.let { parcel.readDouble() },
            parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() },
            parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() },
            parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() },
            parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() },
            parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() },
            parcel.readInt().takeIf { it != 0 }?.let { parcel.readLong() },
            parcel.readInt().takeIf { it != 0 }?.let { parcel.readLong() },
            parcel.readInt().takeIf { it != 0 }?.let { parcel.readLong() },
            parcel.readInt().takeIf { it != 0 }?.let { parcel.readLong() },
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readInt().takeIf { it != 0 }?.let {
                ArrayList<ContentModel>().apply {
                    repeat(parcel.readInt()) {
                        // Each related item is read with this class's class loader so the
                        // ContentModel class can be resolved. The list is stored as a flag, a size
                        // and then the items.
                        add(parcel.readParcelable<ContentModel>(CustomHomeModel::class.java.classLoader)!!)
                    }
                }
            }
        )

        // Must match the constructor's order exactly. tags pairs writeStringList with
        // createStringArrayList on the reading side.
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(clientUID)
            parcel.writeString(contentUID)
            parcel.writeString(title)
            parcel.writeString(categoryUID)
            parcel.writeString(categoryName)
            parcel.writeString(subcategoryUID)
            parcel.writeString(subcategoryName)
            parcel.writeString(writerUID)
            parcel.writeString(writerName)
            parcel.writeString(publisherUID)
            parcel.writeString(publisherName)
            parcel.writeString(coverImage)
            parcel.writeString(coverImageWebp)
            parcel.writeString(publicationDate)
            parcel.writeString(description)
            // writeStringList handles a null list on its own, so tags needs no separate presence
            // flag.
            parcel.writeStringList(tags)
            parcel.writeString(licenseType)
            parcel.writeString(fileType)
            parcel.writeInt(if (fileSize == null) 0 else 1)
            fileSize?.let { parcel.writeDouble(it) }
            parcel.writeInt(if (remainConcurrent == null) 0 else 1)
            remainConcurrent?.let { parcel.writeInt(it) }
            parcel.writeInt(if (concurrent == null) 0 else 1)
            concurrent?.let { parcel.writeInt(it) }
            parcel.writeInt(if (waitingAmount == null) 0 else 1)
            waitingAmount?.let { parcel.writeInt(it) }
            parcel.writeInt(if (totalRent == null) 0 else 1)
            totalRent?.let { parcel.writeInt(it) }
            parcel.writeInt(if (status == null) 0 else 1)
            status?.let { parcel.writeInt(it) }
            parcel.writeInt(if (startDate == null) 0 else 1)
            startDate?.let { parcel.writeLong(it) }
            parcel.writeInt(if (expireDate == null) 0 else 1)
            expireDate?.let { parcel.writeLong(it) }
            parcel.writeInt(if (rentalPeriod == null) 0 else 1)
            rentalPeriod?.let { parcel.writeLong(it) }
            parcel.writeInt(if (anonymousRentalPeriod == null) 0 else 1)
            anonymousRentalPeriod?.let { parcel.writeLong(it) }
            parcel.writeString(getValue)
            parcel.writeString(contentType)
            parcel.writeString(rentalStatus)
            parcel.writeString(sponsorUID)
            parcel.writeString(setType)
            parcel.writeInt(if (relatedContents == null) 0 else 1)
            relatedContents?.let { parcel.writeInt(it.size) }
            relatedContents?.forEach {
                parcel.writeParcelable(it, flags)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        // Builds a ContentModel from this item. contentType defaults to "ebook", the cover comes
        // from ebookCoverImage and categoryName falls back to title. An Exception or Throwable
        // during construction is printed and null is returned.
        fun mapToContentModel(): ContentModel? {
            return try {
                ContentModel(
                    contentId = contentUID,
                    contentType = contentType ?: "ebook",
                    authorName = writerName,
                    writerId = writerUID,
                    coverImage = ebookCoverImage,
                    expireDate = expireDate,
                    categoryId = categoryUID,
                    categoryName = categoryName ?: title,
                    subcategoryId = subcategoryUID,
                    subcategoryName = subcategoryName,
                    waitingAmount = waitingAmount,
                    rentalStatus = rentalStatus,
                    title = title,
                    publisherId = publisherUID,
                    fileType = fileType,
                    publisherName = publisherName,
                    fileSize = fileSize,
                    description = description,
                    concurrent = concurrent,
                    remainConcurrent = remainConcurrent,
                    totalRent = totalRent,
                    licenseType = licenseType,
                    rentalPeriod = rentalPeriod,
                    tags = tags,
                    bannerValue = getValue,
                    relatedContents = relatedContents,
                    setId = setType?.let {
                        // setId reuses categoryUID only when setType is present. For example,
                        // setType "S" with categoryUID "c1" gives setId "c1", while a null setType
                        // gives a null setId whatever categoryUID holds.
                        categoryUID
                    },
                    setType = setType,
                    sponsorId = sponsorUID,
                    status = status
                )
            } catch (ex: Exception) {
                ex.printStackTrace()
                null
            } catch (err: Throwable) {
                err.printStackTrace()
                null
            }
        }

        // Uses coverImage only when it ends in .png, .jpg or .jpeg, ignoring case, so "a.JPG" is
        // kept. Otherwise, such as for "a.webp" or null, it uses coverImageWebp, and an empty
        // string when that is null too. The value is recomputed on each access and is not written
        // to the parcel.
        val ebookCoverImage: String
            get() = coverImage.takeIf { c ->
                c?.endsWith(".png", ignoreCase = true) ?: false
                        || c?.endsWith(".jpg", ignoreCase = true) ?: false
                        || c?.endsWith(".jpeg", ignoreCase = true) ?: false
            } ?: coverImageWebp ?: ""

        // Creator used by Home's Parcel constructor and by the Parcelable framework for items.
        companion object CREATOR : Parcelable.Creator<CustomHomeModel> {
            override fun createFromParcel(parcel: Parcel): CustomHomeModel {
                return CustomHomeModel(parcel)
            }

            override fun newArray(size: Int): Array<CustomHomeModel?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * A subscription set entry. Gson fills id from "uid", coverImage from "imagePath" and setType
     * from "subscriptionType".
     */
    data class OverviewSets(
        @SerializedName("uid") var id: String?,
        @SerializedName("title") var title: String?,
        @SerializedName("imagePath") var coverImage: String?,
        @SerializedName("subscriptionType") var setType: String?
    ) : Parcelable {

        /**
         * Maps title to categoryName and id to setId, along with the cover and set type. Failures
         * are printed and turned into null.
         */
        fun mapToContentModel(): ContentModel? {
            return try {
                ContentModel(
                    categoryName = title,
                    coverImage = coverImage,
                    setId = id,
                    setType = setType
                )
            } catch (ex: Exception) {
                ex.printStackTrace()
                null
            } catch (err: Throwable) {
                err.printStackTrace()
                null
            }
        }

        /**
         * Reads id, title, coverImage and setType in the order writeToParcel writes them.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString()
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(id)
            parcel.writeString(title)
            parcel.writeString(coverImage)
            parcel.writeString(setType)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<OverviewSets> {
            override fun createFromParcel(parcel: Parcel): OverviewSets {
                return OverviewSets(parcel)
            }

            override fun newArray(size: Int): Array<OverviewSets?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Creator for the top-level envelope. It delegates to the Parcel constructor, which in turn
     * calls Data.CREATOR.
     */
    companion object CREATOR : Parcelable.Creator<ListCustomHomeResponseModel> {
        override fun createFromParcel(parcel: Parcel): ListCustomHomeResponseModel {
            return ListCustomHomeResponseModel(parcel)
        }

        override fun newArray(size: Int): Array<ListCustomHomeResponseModel?> {
            return arrayOfNulls(size)
        }
    }
}
