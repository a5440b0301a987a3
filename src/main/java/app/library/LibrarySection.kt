/*
 * Models a library section that Gson parses from JSON and turns it into a ContentSection of
 * ContentModel items for display. buildSection picks a style from type or displayType, converts
 * the matching nested list (sets, publishers, books or sponsors) through that nested type's
 * toContentModel, and drops the section when the list is empty. Each type here also implements
 * Parcelable by hand, so writeToParcel and the CREATOR's createFromParcel must handle fields in
 * the same order. The private Parcel helpers at the end of the file put an int flag before
 * nullable values and lists so that writer and reader stay in step.
 */
package app.library

import android.os.Parcel
import android.os.Parcelable
import app.content.ContentLayout
import app.content.MediaType
import app.content.StyleMapper
import app.content.StyleType
import app.content.ContentSection
import com.google.gson.annotations.SerializedName
import com.telvatix.components.android.model.ContentModel

/**
 * Gson fills the fields from the keys given in each SerializedName, and any of them may be null.
 * buildSection gives type, sectionType and title fallbacks instead of requiring them.
 */
data class LibrarySection(
    @SerializedName("type") private var type: String?,
    @SerializedName("displayType") var displayType: String?,
    @SerializedName("sectionType") var sectionType: String?,
    @SerializedName("title") private var title: String?,
    @SerializedName("subtitle") private var subtitle: String?,
    @SerializedName("setType") private var setType: String?,
    @SerializedName("contentType") private var contentType: String?,
    @SerializedName("description") private var description: String?,
    @SerializedName("category") private var categories: CategoryContentType?,
    @SerializedName("sponsors") private var sponsors: List<Sponsor?>?,
    @SerializedName("contents") var contents: List<Book?>?,
    @SerializedName("sets") private var sets: List<OverviewSet?>?,
    @SerializedName("publishers") private var publishers: List<Publisher?>?

) : Parcelable {
    /**
     * Returns null when the chosen style has no item list or when its list converts to nothing.
     * Otherwise the section's style is either a StyleType name kept as is or a style mapped from
     * ContentLayout and the first item's media type. Example: type = null, displayType =
     * "MainSponsor", two convertible sponsors → a section with two ContentModel items, title "" if
     * title is null, and sectionType taken from sectionType or else "".
     */
    fun buildSection(): ContentSection<ContentModel>? {
        // An empty type counts as absent, so type = "" with displayType = "BestSeller" picks
        // "BestSeller". If both are null, no branch below matches and the method returns null.
        val styleType = if (!type.isNullOrEmpty()) {
            type
        } else {
            displayType
        }

        // Content list for the style; an empty list yields no section
        val itemList = when {

            // Sets are converted to models first. Then each model's contentType is overwritten
            // with this section's contentType and its description with setType, so every set in
            // the section shares those two values. The media type lookup below therefore reads the
            // section's contentType.
            styleType == "ContentSet" -> {
                sets?.mapNotNull { set ->
                    set?.toContentModel()
                }.apply {
                    this?.forEach { book ->
                        book?.apply {
                            // Inside apply, unqualified names resolve to the model first, so the
                            // section's own fields must be qualified with this@LibrarySection. The
                            // unqualified description on the next line is the model's property,
                            // not the section's.
                            this.contentType = this@LibrarySection.contentType
                            description = this@LibrarySection.setType
                        }
                    }
                }
            }

            // These category styles always give an empty list, so the isNotEmpty check below makes
            // buildSection return null for them. The categories field is not read in this method.
            styleType == "STYLE_CATEGORY_EBOOK" || styleType == "Categories" -> {
                emptyList()
            }

            // Publishers whose conversion throws come back as null and are dropped by mapNotNull.
            // Only this style reads the publishers list.
            styleType == "STYLE_CIRCULAR_LOGO" -> {
                publishers?.mapNotNull { it?.toContentModel() }
            }

            // The match against these names is exact and case-sensitive. "CategoryEbook" uses the
            // same book conversion as the listed styles.
            styleType in listOf(
                "STYLE_EBOOK_COVER_TITLE",
                "STYLE_EBOOK_COVER_DETAILS", "STYLE_EBOOK_COVER",
                "STYLE_POPULAR_EBOOK", "STYLE_EBOOK_COVER_DUAL",
            ) || styleType == "CategoryEbook" -> {
                contents?.mapNotNull { it?.toContentModel() }
            }

            // This branch uses the same conversion as the one above, so both groups of style names
            // build identical items from contents.
            styleType == "BestSeller" ||
                    styleType == "NewContent" ||
                    styleType == "AllContent" ||
                    styleType == "RentAbleContent" -> {
                contents?.mapNotNull { it?.toContentModel() }
            }


            // Only the main sponsor style reads the sponsors list.
            styleType == "MainSponsor" -> {
                sponsors?.mapNotNull { it?.toContentModel() }
            }

            // Secondary sponsors produce no list, so this style returns null just as an unknown
            // style does.
            styleType == "SecondarySponsor" -> {
                null
            }

            else -> null
        }?.takeIf { it.isNotEmpty() } ?: return null

        // Section layout: known style names stay, others are mapped by media type

        val mediaType = itemList.firstOrNull()?.contentType?.let {
            // A missing or unknown contentType on the first item falls back to EBOOK. Only the
            // first item decides the media type for the whole section.
            MediaType.BY_LABEL[it]
        } ?: MediaType.EBOOK

        // The style name is kept only if StyleType has a constant with exactly that name.
        // Otherwise it is looked up in ContentLayout.BY_LABEL, with CONTENT used for an unknown
        // label, and then mapped together with mediaType. Example: "BestSeller" is passed to
        // StyleMapper unless StyleType defines a constant named "BestSeller".
        val finalStyleType = if (styleType in StyleType.values().map { it.name }) {
            styleType
        } else {
            val content = ContentLayout.BY_LABEL[styleType]
            StyleMapper.mapStyle(
                content ?: ContentLayout.CONTENT,
                mediaType
            ).name
        }

        // A missing title becomes an empty string, while subtitle stays nullable.
        val finalTitle = title ?: ""
        val finalSubtitle = subtitle
        // Example: sectionType = "" and type = "NewContent" gives "NewContent", and both null
        // gives "". A type of "" is returned as "" because only sectionType is checked for
        // emptiness.
        val finalType = sectionType.takeUnless { it.isNullOrEmpty() } ?: type ?: ""
        val finalStyle = finalStyleType ?: ContentLayout.CONTENT.name

        // The items are the filtered, non-empty list built above.
        return ContentSection<ContentModel>(
            title = finalTitle,
            items = itemList,
            sectionType = finalType,
            style = finalStyle,
            subtitle = finalSubtitle
        )
    }

    /**
     * Writes eight strings, then the category object, then four lists, each through a flagged
     * helper. createFromParcel reads them back in exactly this order, so a new field must go in at
     * the same position on both sides.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeString(type)
            writeString(displayType)
            writeString(sectionType)
            writeString(title)
            writeString(subtitle)
            writeString(setType)
            writeString(contentType)
            writeString(description)
            writeParcelableOrNull(categories, flags)
            writeListOrNull(sponsors, flags)
            writeListOrNull(contents, flags)
            writeListOrNull(sets, flags)
            writeListOrNull(publishers, flags)
        }
    }

    /**
     * Returning 0 declares that no special objects, such as file descriptors, are written into the
     * parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * A companion object named CREATOR is exposed as the static CREATOR field that Android's
     * Parcel machinery looks up on a Parcelable class.
     */
    companion object CREATOR : Parcelable.Creator<LibrarySection> {
        /**
         * Named arguments are evaluated in the order they appear here, not in the constructor's
         * order. This list is therefore the read order and must match writeToParcel.
         */
        override fun createFromParcel(parcel: Parcel): LibrarySection {
            return LibrarySection(
                type = parcel.readString(),
                displayType = parcel.readString(),
                sectionType = parcel.readString(),
                title = parcel.readString(),
                subtitle = parcel.readString(),
                setType = parcel.readString(),
                contentType = parcel.readString(),
                description = parcel.readString(),
                categories = parcel.readParcelableOrNull(CategoryContentType.CREATOR),
                sponsors = parcel.readArrayListOrNull(Sponsor.CREATOR),
                contents = parcel.readArrayListOrNull(Book.CREATOR),
                sets = parcel.readArrayListOrNull(OverviewSet.CREATOR),
                publishers = parcel.readArrayListOrNull(Publisher.CREATOR)
            )
        }

        /**
         * Used when Android rebuilds arrays of this type; every slot starts out null.
         */
        override fun newArray(size: Int): Array<LibrarySection?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * A category entry nested in CategoryDisplayType. It is only carried through parcels and is
     * never converted to a ContentModel.
     */
    data class Category(
        @SerializedName("catId") private var catId: String?,
        @SerializedName("catIndex") private var catIndex: Int?,
        @SerializedName("catName") private var catName: String?,
        @SerializedName("coverImage") private var coverImage: String?,
        @SerializedName("status") private var status: Int?,
        @SerializedName("bgColor") private var bgColor: String?,
        @SerializedName("percentage") private var percentage: Double?,
    ) : Parcelable {
        /**
         * The no-argument constructor leaves catName and coverImage as empty strings and every
         * other field null.
         */
        constructor() : this(null, null, "", "", null, null, null)

        companion object CREATOR : Parcelable.Creator<Category> {
            override fun createFromParcel(parcel: Parcel): Category {
                return Category(
                    catId = parcel.readString(),
                    catIndex = parcel.readIntOrNull(),
                    catName = parcel.readString(),
                    coverImage = parcel.readString(),
                    status = parcel.readIntOrNull(),
                    bgColor = parcel.readString(),
                    percentage = parcel.readDoubleOrNull()
                )
            }

            override fun newArray(size: Int): Array<Category?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Nullable numbers go through the flagged helpers, so a null catIndex takes one int and a
         * present one takes two.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.apply {
                writeString(catId)
                writeNullableInt(catIndex)
                writeString(catName)
                writeString(coverImage)
                writeNullableInt(status)
                writeString(bgColor)
                writeNullableDouble(percentage)
            }
        }

        override fun describeContents(): Int {
            return 0
        }
    }

    /**
     * Groups category lists by media kind. Each of the three may be null and gets its own presence
     * flag.
     */
    data class CategoryContentType(
        @SerializedName("ebooksCategories") private var ebooksCategories: CategoryDisplayType?,
        @SerializedName("videosCategories") private var videosCategories: CategoryDisplayType?,
        @SerializedName("podcastsCategories") private var podcastsCategories: CategoryDisplayType?
    ) : Parcelable {
        companion object CREATOR : Parcelable.Creator<CategoryContentType> {
            override fun createFromParcel(parcel: Parcel): CategoryContentType {
                return CategoryContentType(
                    ebooksCategories = parcel.readParcelableOrNull(CategoryDisplayType.CREATOR),
                    videosCategories = parcel.readParcelableOrNull(CategoryDisplayType.CREATOR),
                    podcastsCategories = parcel.readParcelableOrNull(CategoryDisplayType.CREATOR)
                )
            }

            override fun newArray(size: Int): Array<CategoryContentType?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * The reader expects the ebook, video and podcast groups in this order, each with its own
         * flag.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.apply {
                writeParcelableOrNull(ebooksCategories, flags)
                writeParcelableOrNull(videosCategories, flags)
                writeParcelableOrNull(podcastsCategories, flags)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

    }

    /**
     * Holds a display type and a category list. The JSON key "categories" is stored in the field
     * named ebooksCategories, whichever media kind the object belongs to.
     */
    data class CategoryDisplayType(
        @SerializedName("displayType") private var displayType: String?,
        @SerializedName("categories") private var ebooksCategories: List<Category?>?
    ) : Parcelable {
        companion object CREATOR : Parcelable.Creator<CategoryDisplayType> {
            override fun createFromParcel(parcel: Parcel): CategoryDisplayType {
                // The list is read before displayType because writeToParcel writes it first. The
                // order of the arguments here, not the constructor's order, decides the read
                // order.
                return CategoryDisplayType(
                    ebooksCategories = parcel.readArrayListOrNull(Category.CREATOR),
                    displayType = parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<CategoryDisplayType?> {
                return arrayOfNulls(size)
            }
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.apply {
                writeListOrNull(ebooksCategories, flags)
                writeString(displayType)
            }
        }

        override fun describeContents(): Int {
            return 0
        }
    }

    /**
     * A sponsor record from JSON; email, phone and status are copied into the model along with the
     * display fields.
     */
    data class Sponsor(
        @SerializedName("sponsorUID") private var sponsorId: String?,
        @SerializedName("sponsorType") private var sponsorType: String?,
        @SerializedName("name") private var name: String?,
        @SerializedName("email") private var email: String?,
        @SerializedName("coverImage") private var coverImage: String?,
        @SerializedName("phone") private var phone: String?,
        @SerializedName("description") private var description: String?,
        @SerializedName("status") private var status: Int?
    ) : Parcelable {
        /**
         * The no-argument constructor sets status to 0 instead of null, so a default Sponsor
         * writes status as a present value.
         */
        constructor() : this(
            name = null,
            coverImage = null,
            description = null,
            sponsorId = null,
            sponsorType = null,
            email = null,
            phone = null,
            status = 0
        )

        companion object CREATOR : Parcelable.Creator<Sponsor> {
            override fun createFromParcel(parcel: Parcel): Sponsor {
                return Sponsor(
                    sponsorId = parcel.readString(),
                    sponsorType = parcel.readString(),
                    name = parcel.readString(),
                    email = parcel.readString(),
                    coverImage = parcel.readString(),
                    phone = parcel.readString(),
                    description = parcel.readString(),
                    status = parcel.readIntOrNull()
                )
            }

            override fun newArray(size: Int): Array<Sponsor?> {
                return arrayOfNulls(size)
            }
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.apply {
                writeString(sponsorId)
                writeString(sponsorType)
                writeString(name)
                writeString(email)
                writeString(coverImage)
                writeString(phone)
                writeString(description)
                writeNullableInt(status)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Maps name to the model's title. Any Throwable from the ContentModel constructor is
         * printed and turned into null. The caller's mapNotNull then drops it, so one bad entry
         * removes only itself from the section.
         */
        fun toContentModel(): ContentModel? {
            return try {
                ContentModel(
                    title = name,
                    description = description,
                    coverImage = coverImage,
                    sponsorType = sponsorType,
                    sponsorId = sponsorId,
                    email = email,
                    phone = phone,
                    status = status
                )
            } catch (e: Throwable) {
                e.printStackTrace()
                null
            }
        }


    }

    /**
     * A book or other content item. Many fields are only carried through parcels, and
     * toContentModel chooses which ones reach the model. The fields ending in Str have no
     * SerializedName, so Gson binds them by their own field names, and toContentModel uses them as
     * fallbacks for the matching ids.
     */
    data class Book(
        @SerializedName("licenseType") private var licenseType: String?,
        @SerializedName("licenseUID") private var licenseId: String?,
        @SerializedName("channelName") private var channelName: String?,
        @SerializedName("description") private var description: String?,
        @SerializedName("contentType") private var contentType: String?,
        @SerializedName("contentUID") var contentId: String?,
        @SerializedName("pageCount") private var pageCount: Int?,
        @SerializedName("fileType") var fileType: String?,
        @SerializedName("fileSize") private var fileSize: Double?,
        @SerializedName("status") private var status: Int?,
        @SerializedName("title") var title: String?,
        @SerializedName("coverImageWebp") private var coverImageWebp: String?,
        @SerializedName("coverImage") var coverImage: String?,
        @SerializedName("subcatName") private var subcategoryName: String?,
        @SerializedName("subcatId") private var subcategoryId: String?,
        @SerializedName("catName") private var categoryName: String?,
        @SerializedName("catId") private var categoryId: String?,
        @SerializedName("publisherName") private var publisherName: String?,
        @SerializedName("authorName") var authorName: String?,
        @SerializedName("creatorUID") private var creatorId: String?,
        @SerializedName("writerID") private var writerId: String?,
        @SerializedName("remainConcurrent") private var remainConcurrent: Int?,
        @SerializedName("concurrentInPool") private var concurrentInPool: List<ConcurrentClient>?,
        @SerializedName("concurrent") private var concurrent: Int?,
        @SerializedName("rentTimeLimit") private var rentTimeLimit: Long?,
        @SerializedName("rentalStatus") private var rentalStatus: String?,
        @SerializedName("rentalPeriod") private var rentalPeriod: Long?,
        @SerializedName("totalRent") private var totalRent: Int?,
        @SerializedName(
            value = "waitingAmount",
            alternate = ["waiting"]
        ) private var waitingAmount: Int?,
        @SerializedName("waitingQueue") private var waitingQueue: Int?,
        @SerializedName("registerDate") private var registerDate: Long?,
        @SerializedName("expireDate") private var expireDate: Long?,
        @SerializedName("returnDate") private var returnDate: Long?,
        @SerializedName("startDate") private var startDate: Long?,
        @SerializedName("sortKey") private var sortKey: String?,
        @SerializedName("memberUID") private var memberId: String?,
        @SerializedName("clientUID") private var clientId: String?,
        @SerializedName("bgColor") private var bgColor: String?,
        @SerializedName("qrCode") private var qrCode: String?,
        @SerializedName(
            value = "relatedEbooks",
            alternate = ["relatedContents"]
        ) private var relatedEbooks: List<Book?>?,
        val subcategoryIdStr: String?,
        val categoryIdStr: String?,
        val writerIdStr: String?
    ) : Parcelable {
        constructor() : this(
            "", "", null, null, null, null,
            0, null, 0.0, 0, null, null,
            null, null, null, null, null,
            null, null, null, null, 0,
            null, null, 0, null, 0,
            0, 0, 0, 0L, 0L, 0L, 0L, "",
            null, null, null, null, null, null,
            null, null
        )

        companion object CREATOR : Parcelable.Creator<Book> {
            override fun createFromParcel(parcel: Parcel): Book {
                // Reads the fields in writeToParcel's order. The pool is read as a flag, then a
                // size, then that many ConcurrentClient entries taken straight from the parcel,
                // matching the unflagged items written for it.
                return Book(
                    licenseType = parcel.readString(),
                    licenseId = parcel.readString(),
                    channelName = parcel.readString(),
                    description = parcel.readString(),
                    contentType = parcel.readString(),
                    contentId = parcel.readString(),
                    pageCount = parcel.readIntOrNull(),
                    fileType = parcel.readString(),
                    fileSize = parcel.readDoubleOrNull(),
                    status = parcel.readIntOrNull(),
                    title = parcel.readString(),
                    coverImageWebp = parcel.readString(),
                    coverImage = parcel.readString(),
                    subcategoryName = parcel.readString(),
                    subcategoryId = parcel.readString(),
                    categoryName = parcel.readString(),
                    categoryId = parcel.readString(),
                    publisherName = parcel.readString(),
                    authorName = parcel.readString(),
                    creatorId = parcel.readString(),
                    writerId = parcel.readString(),
                    remainConcurrent = parcel.readIntOrNull(),
                    concurrentInPool = if (parcel.readInt() == 0) null else List(parcel.readInt()) {
                        // Each call consumes one client's three fields from the parcel's current
                        // position, so the List builder must run exactly size times.
                        ConcurrentClient.CREATOR.createFromParcel(parcel)
                    },
                    concurrent = parcel.readIntOrNull(),
                    rentTimeLimit = parcel.readLongOrNull(),
                    rentalStatus = parcel.readString(),
                    rentalPeriod = parcel.readLongOrNull(),
                    totalRent = parcel.readIntOrNull(),
                    waitingAmount = parcel.readIntOrNull(),
                    waitingQueue = parcel.readIntOrNull(),
                    registerDate = parcel.readLongOrNull(),
                    expireDate = parcel.readLongOrNull(),
                    returnDate = parcel.readLongOrNull(),
                    startDate = parcel.readLongOrNull(),
                    sortKey = parcel.readString(),
                    memberId = parcel.readString(),
                    clientId = parcel.readString(),
                    bgColor = parcel.readString(),
                    qrCode = parcel.readString(),
                    relatedEbooks = parcel.readArrayListOrNull(Book.CREATOR),
                    subcategoryIdStr = parcel.readString(),
                    categoryIdStr = parcel.readString(),
                    writerIdStr = parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<Book?> {
                return arrayOfNulls(size)
            }
        }

        // The field order here is the wire format shared with createFromParcel. Reordering either
        // side shifts every later read.
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.apply {
                writeString(licenseType)
                writeString(licenseId)
                writeString(channelName)
                writeString(description)
                writeString(contentType)
                writeString(contentId)
                writeNullableInt(pageCount)
                writeString(fileType)
                writeNullableDouble(fileSize)
                writeNullableInt(status)
                writeString(title)
                writeString(coverImageWebp)
                writeString(coverImage)
                writeString(subcategoryName)
                writeString(subcategoryId)
                writeString(categoryName)
                writeString(categoryId)
                writeString(publisherName)
                writeString(authorName)
                writeString(creatorId)
                writeString(writerId)
                writeNullableInt(remainConcurrent)
                // Pool entries are written without a per-item null flag
                val pool = concurrentInPool
                // Example: a pool of two clients writes 1, then 2, then each client's fields; a
                // null pool writes a single 0. Entries carry no null flag, which is why the list
                // holds non-null ConcurrentClient values.
                if (pool == null) {
                    writeInt(0)
                } else {
                    writeInt(1)
                    writeInt(pool.size)
                    pool.forEach { it.writeToParcel(this, flags) }
                }
                writeNullableInt(concurrent)
                writeNullableLong(rentTimeLimit)
                writeString(rentalStatus)
                writeNullableLong(rentalPeriod)
                writeNullableInt(totalRent)
                writeNullableInt(waitingAmount)
                writeNullableInt(waitingQueue)
                writeNullableLong(registerDate)
                writeNullableLong(expireDate)
                writeNullableLong(returnDate)
                writeNullableLong(startDate)
                writeString(sortKey)
                writeString(memberId)
                writeString(clientId)
                writeString(bgColor)
                writeString(qrCode)
                writeListOrNull(relatedEbooks, flags)
                writeString(subcategoryIdStr)
                writeString(categoryIdStr)
                writeString(writerIdStr)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        // Builds the model with fallbacks. contentType defaults to "ebook" when null or empty, and
        // each id falls back to its Str twin. Related books are converted recursively, and any
        // that fail are dropped.
        fun toContentModel(): ContentModel? {
            return try {
                // coverImage is used only when it ends in .png, .jpg or .jpeg, ignoring case;
                // otherwise coverImageWebp is used, or "" if that is null. Example: "a.JPG" is
                // kept, while "a.webp" with coverImageWebp = null gives "".
                ContentModel(
                    contentId = contentId,
                    contentType = contentType.takeIf { it?.isNotEmpty() == true } ?: "ebook",
                    authorName = authorName,
                    writerId = writerId ?: writerIdStr,
                    coverImage = coverImage.takeIf { it?.endsWith(".png", true) == true || it?.endsWith(".jpg", true) == true || it?.endsWith(".jpeg", true) == true }
                        ?: coverImageWebp ?: "",
                    expireDate = expireDate,
                    categoryId = categoryId ?: categoryIdStr,
                    categoryName = categoryName,
                    subcategoryId = subcategoryId ?: subcategoryIdStr,
                    subcategoryName = subcategoryName,
                    waitingAmount = waitingAmount,
                    rentalStatus = rentalStatus,
                    waitingQueue = waitingQueue,
                    creatorId = creatorId,
                    fileType = fileType,
                    fileSize = fileSize,
                    title = title,
                    description = description,
                    publisherName = publisherName,
                    remainConcurrent = remainConcurrent,
                    concurrent = concurrent,
                    pageCount = pageCount,
                    totalRent = totalRent,
                    channelName = channelName,
                    licenseId = licenseId,
                    licenseType = licenseType,
                    rentalPeriod = rentalPeriod,

                    relatedContents = relatedEbooks?.mapNotNull { it?.toContentModel() },
                    bgColor = bgColor,
                    qrCode = qrCode,
                )
            } catch (e: Throwable) {
                // The error is printed and swallowed, so the caller's mapNotNull skips this book.
                // A failure in a related book is caught by that book's own call and only removes
                // that related item.
                e.printStackTrace()
                null
            }
        }
    }

    /**
     * Read by the STYLE_CIRCULAR_LOGO branch of buildSection; its profileImage becomes the model's
     * coverImage.
     */
    class Publisher(
        @SerializedName("uid") private var publisherId: String?,
        @SerializedName("name") private var publisherName: String?,
        @SerializedName("profileImage") private var publisherLogo: String?
    ) : Parcelable {
        constructor() : this(null, null, null)

        companion object CREATOR : Parcelable.Creator<Publisher> {
            override fun createFromParcel(parcel: Parcel): Publisher {
                return Publisher(
                    publisherId = parcel.readString(),
                    publisherName = parcel.readString(),
                    publisherLogo = parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<Publisher?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Passes only the name, id and logo into the model; no other model fields are set here.
         */
        fun toContentModel(): ContentModel? {
            return try {
                ContentModel(
                    publisherName = publisherName,
                    publisherId = publisherId,
                    coverImage = publisherLogo
                )
            } catch (e: Throwable) {
                e.printStackTrace()
                null
            }
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.apply {
                writeString(publisherId)
                writeString(publisherName)
                writeString(publisherLogo)
            }
        }


        override fun describeContents(): Int {
            return 0
        }


    }

    /**
     * A set entry for the ContentSet style. buildSection overwrites the resulting model's
     * contentType and description after conversion.
     */
    data class OverviewSet(
        @SerializedName("uid") private var id: String?,
        @SerializedName("title") private var title: String?,
        @SerializedName("imagePath") private var coverImage: String?
    ) : Parcelable {
        companion object CREATOR : Parcelable.Creator<OverviewSet> {
            override fun createFromParcel(parcel: Parcel): OverviewSet {
                return OverviewSet(
                    id = parcel.readString(),
                    title = parcel.readString(),
                    coverImage = parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<OverviewSet?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * The set's title goes into categoryName and its uid into setId, not into title and id.
         */
        fun toContentModel(): ContentModel? {
            return try {
                ContentModel(
                    categoryName = title,
                    coverImage = coverImage,
                    setId = id
                )
            }catch (e:Throwable){
                e.printStackTrace()
                null
            }

        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.apply {
                writeString(id)
                writeString(title)
                writeString(coverImage)
            }
        }

        override fun describeContents(): Int {
            return 0
        }
    }

    /**
     * A client entry in a book's concurrent pool. Book writes it inline without a presence flag,
     * so a ConcurrentClient in a pool is never null.
     */
    class ConcurrentClient(
        @SerializedName("concurrent") private var concurrent: Int?,
        @SerializedName("displayName") private var displayName: String?,
        @SerializedName("clientUID") private var clientId: String?
    ) : Parcelable {
        constructor() : this(0, null, null)

        companion object CREATOR : Parcelable.Creator<ConcurrentClient> {
            override fun createFromParcel(parcel: Parcel): ConcurrentClient {
                // displayName is read first to match writeToParcel, even though the constructor
                // lists concurrent first.
                return ConcurrentClient(
                    displayName = parcel.readString(),
                    concurrent = parcel.readIntOrNull(),
                    clientId = parcel.readString(),
                )
            }

            override fun newArray(size: Int): Array<ConcurrentClient?> {
                return arrayOfNulls(size)
            }
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.apply {
                writeString(displayName)
                writeNullableInt(concurrent)
                writeString(clientId)
            }
        }

        override fun describeContents(): Int {
            return 0
        }
    }
}

// Nullable values are preceded by an int flag: 0 for null, 1 for a value.

private fun Parcel.readIntOrNull(): Int? = if (readInt() == 0) null else readInt()

/**
 * Each reader consumes the int flag before deciding whether to read a value, mirroring the writers
 * below.
 */
private fun Parcel.readLongOrNull(): Long? = if (readInt() == 0) null else readLong()

private fun Parcel.readDoubleOrNull(): Double? = if (readInt() == 0) null else readDouble()

/**
 * Example: null writes [0], and 42 writes [1, 42]. readIntOrNull reads the 0 and stops, or reads
 * the 1 and then 42.
 */
private fun Parcel.writeNullableInt(value: Int?) {
    if (value == null) {
        writeInt(0)
    } else {
        writeInt(1)
        writeInt(value)
    }
}

private fun Parcel.writeNullableLong(value: Long?) {
    if (value == null) {
        writeInt(0)
    } else {
        writeInt(1)
        writeLong(value)
    }
}

private fun Parcel.writeNullableDouble(value: Double?) {
    if (value == null) {
        writeInt(0)
    } else {
        writeInt(1)
        writeDouble(value)
    }
}

/**
 * The object is rebuilt with the given creator because writeParcelableOrNull stores no class name.
 */
private fun <T> Parcel.readParcelableOrNull(creator: Parcelable.Creator<T>): T? =
    if (readInt() == 0) null else creator.createFromParcel(this)

/**
 * Calls writeToParcel directly instead of Parcel.writeParcelable, so only the flag and the
 * object's own fields are written. The reader must therefore supply the matching creator.
 */
private fun Parcel.writeParcelableOrNull(value: Parcelable?, flags: Int) {
    if (value == null) {
        writeInt(0)
    } else {
        writeInt(1)
        value.writeToParcel(this, flags)
    }
}

/**
 * Reads a flag, a size, and then one flagged element per slot, so a null element in the written
 * list comes back as null in the same position. A null list and an empty list stay distinct: [0]
 * versus [1, 0].
 */
private fun <T> Parcel.readArrayListOrNull(creator: Parcelable.Creator<T>): ArrayList<T?>? {
    if (readInt() == 0) {
        return null
    }
    val size = readInt()
    val list = ArrayList<T?>(size)
    for (i in 0 until size) {
        list.add(readParcelableOrNull(creator))
    }
    return list
}

/**
 * Example: listOf(a, null) writes 1, then 2, then 1 followed by a's fields, then 0.
 */
private fun Parcel.writeListOrNull(list: List<Parcelable?>?, flags: Int) {
    if (list == null) {
        writeInt(0)
        return
    }
    writeInt(1)
    writeInt(list.size)
    for (item in list) {
        writeParcelableOrNull(item, flags)
    }
}
