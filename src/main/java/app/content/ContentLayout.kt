/*
 * Lists the layout kinds a content section can take, each with its label, and exposes BY_LABEL, a
 * ValueHolder built from a map of label to entry with variant 0.
 */
package app.content

import com.telvatix.components.android.base.ValueHolder

enum class ContentLayout(val label: String) {
    CONTENT_SLIDE_BUTTON_TEXT("contentSlideWithButtonDetail"),
    CONTENT_BUTTON_TEXT("contentWithButtonDetail"),
    CONTENT_BUTTON("contentWithButton"),
    CONTENT_TEXT("contentWithDetail"),
    NEWSPAPER_SET("newspaperSet"),
    MAGAZINE_SET("magazineSet"),
    VIDEO_SLIDE("videoSlide"),
    VIDEO_LIST("videoList"),
    CATEGORY("allCategory"),
    CONTENT("content"),
    BANNER("banner"),
    CATEGORY_EBOOK("CategoryEbook"),
    CATEGORIES("Categories"),
    CONTENT_SET("ContentSet"),
    BEST_SELLER("BestSeller"),
    NEW_CONTENT("NewContent"),
    ALL_CONTENT("AllContent"),
    RENTABLE("RentAbleContent"),
    MAIN_SPONSOR("MainSponsor"),
    SECONDARY_SPONSOR("SecondarySponsor"),
    /**
     * Keys are compared with case, so "Content" here and "content" on CONTENT are separate keys in
     * BY_LABEL. If both labels had the same case, associateBy would keep only the later entry and
     * the earlier one could no longer be looked up.
     */
    Content("Content"),
    ContentWithTitle("ContentWithTitle"),
    ContentWithRankTitle("ContentWithRankTitle"),
    ContentListWithRank("ContentListWithRank"),
    BannerSquare("BannerSquare"),
    BannerRectangle("BannerRectangle"),
    ContentCategory("ContentCategory"),
    ContentMainSponsored("ContentMainSponsored"),
    ContentSecondarySponsored("ContentSecondarySponsored");

    class LayoutLookup(values: Map<String, ContentLayout>, variant: Int) : ValueHolder<ContentLayout>(values, variant)
    companion object {
        val BY_LABEL = LayoutLookup(entries.associateBy { it.label }, 0)
    }
}
