/*
 * Converts layout and media-type enums into display styles, and content types into content
 * categories. mapStyle switches on the layout's ordinal, so reordering ContentLayout's constants
 * changes which style each layout gets without any compile error. mapContentType pairs constants
 * by name, one to one.
 */
package app.content

import kotlin.NoWhenBranchMatchedException

object StyleMapper {
    // The style is chosen by the layout's ordinal; media type ordinal 7 selects the video variants.
    fun mapStyle(layout: ContentLayout, mediaType: MediaType): StyleType = when (layout.ordinal) {
        0 -> StyleType.STYLE_POPULAR
        1 -> StyleType.STYLE_FAVOURITE_BOOK_BUTTON_TEXT
        2 -> StyleType.STYLE_FAVOURITE_BOOK_BUTTON
        3 -> StyleType.STYLE_FAVOURITE_BOOK_TEXT
        4, 5 -> StyleType.STYLE_MAGAZINE_SET
        6 -> StyleType.STYLE_SLIDE_VIDEO_LARGE
        // Example: layout ordinal 9 with media ordinal 7 gives STYLE_HOME_VIDEO_ALL; the same
        // layout with media ordinal 3 gives STYLE_FAVOURITE_BOOK_ALL.
        7, 9 -> if (mediaType.ordinal == 7) StyleType.STYLE_HOME_VIDEO_ALL else StyleType.STYLE_FAVOURITE_BOOK_ALL
        // The same media-type test splits these three layouts into the video and book category
        // styles.
        8, 12, 13 -> if (mediaType.ordinal == 7) StyleType.STYLE_CATEGORY_VIDEO else StyleType.STYLE_CATEGORY_BOOK
        10 -> StyleType.STYLE_BANNER_SQUARE_NO_SLIDE
        11, 15, 16, 17 -> StyleType.STYLE_SLIDE_LEGACY_BOOK_TITLE
        14 -> StyleType.STYLE_LEGACY_POPULAR
        18, 27 -> StyleType.STYLE_SLIDE_SPONSOR_LARGE
        19, 28 -> StyleType.STYLE_SLIDE_SPONSOR_SMALL
        20 -> StyleType.CONTENT
        21 -> StyleType.CONTENT_WITH_TITLE
        22 -> StyleType.CONTENT_WITH_RANK_TITLE
        23 -> StyleType.CONTENT_LIST_WITH_RANK
        24 -> StyleType.BANNER_SQUARE
        25 -> StyleType.BANNER_RECTANGLE
        // Ordinals 0 through 28 are each matched once above; a layout ordinal of 29 or more
        // reaches the throwing else branch.
        26 -> StyleType.STYLE_CATEGORY_BOOK
        else -> throw NoWhenBranchMatchedException()
    }

    /**
     * The when lists every ContentType constant with no else, so adding a constant fails
     * compilation until a branch is added here.
     */
    fun mapContentType(contentType: ContentType, mediaType: MediaType): ContentCategory = when (contentType) {
        ContentType.CategoryContent -> ContentCategory.CATEGORY_CONTENT
        ContentType.RentableContent -> ContentCategory.RENTABLE_CONTENT
        ContentType.AllContent -> ContentCategory.ALL_CONTENT
        ContentType.Category -> ContentCategory.CATEGORY
        ContentType.PopularContent -> ContentCategory.POPULAR_CONTENT
        ContentType.CustomBanner -> ContentCategory.CUSTOM_BANNER
        ContentType.CustomContent -> ContentCategory.CUSTOM_CONTENT
        ContentType.RecommendContent -> ContentCategory.RECOMMEND_CONTENT
        ContentType.SubscriptionContent -> ContentCategory.SUBSCRIPTION_CONTENT
        ContentType.MainSponsor -> ContentCategory.MAIN_SPONSOR
        ContentType.SecondarySponsor -> ContentCategory.SECONDARY_SPONSOR
        ContentType.NewContent -> ContentCategory.NEW_CONTENT
    }
}
