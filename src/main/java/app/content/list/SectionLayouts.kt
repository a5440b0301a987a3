package app.content.list

import app.content.ContentSection

/**
 * Which list a section's shelf uses in SectionAdapter: the sliding and search-result styles, the
 * magazine sets and the unsliding banner scroll sideways in one row (0); every other style is a
 * grid (1), whose span count the adapter works out from the style's code.
 */
object SectionLayouts {
    fun resolveSpanCount(section: ContentSection<*>): Int {
        val style = section.style
        return if (style.startsWith("STYLE_SLIDE_") || style.startsWith("STYLE_SEARCH_RESULT_") ||
            style == "STYLE_MAGAZINE_SET" || style == "STYLE_BANNER_SQUARE_NO_SLIDE") 0 else 1
    }
}
