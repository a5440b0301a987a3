/*
 * Defines the kinds of content, each carrying a string code equal to its constant name, and builds
 * a lookup that resolves a code back to its constant.
 */
package app.content

import com.telvatix.components.android.base.ValueHolder

enum class ContentType(val code: String) {
    CategoryContent("CategoryContent"),
    RentableContent("RentableContent"),
    AllContent("AllContent"),
    Category("Category"),
    PopularContent("PopularContent"),
    CustomBanner("CustomBanner"),
    CustomContent("CustomContent"),
    RecommendContent("RecommendContent"),
    SubscriptionContent("SubscriptionContent"),
    MainSponsor("MainSponsor"),
    SecondarySponsor("SecondarySponsor"),
    NewContent("NewContent");

    class ContentTypeMap(map: Map<String, ContentType>, kind: Int) : ValueHolder<ContentType>(map, kind)

    companion object {
        /**
         * associateBy keys each of the 12 constants by its code; the codes are distinct, so no
         * entry overwrites another.
         */
        val codeMap: ContentTypeMap = ContentTypeMap(values().associateBy(ContentType::code), 0)
    }
}
