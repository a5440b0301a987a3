package app.settings

/**
 * How a search section is laid out, picked from the section's style name. SectionAdapter turns
 * each value into its view type. SHELF, SEARCH_RESULT_TABLET and BANNER have no style name of
 * their own here.
 */
enum class AppSettings(private val styleName: String?) {
    SHELF(null),
    POSTER_WITH_DETAILS("STYLE_EBOOK_COVER_DETAILS"),
    LIST("STYLE_CIRCULAR_LOGO"),
    CATEGORY("STYLE_CATEGORY_EBOOK"),
    SEARCH_RESULT_MOBILE("STYLE_EBOOK_COVER_DUAL"),
    SEARCH_RESULT_TABLET(null),
    FEATURED_TILE("STYLE_POPULAR_EBOOK"),
    POSTER_WITH_TITLE("STYLE_EBOOK_COVER_TITLE"),
    BANNER(null);

    companion object {
        /** The layout for a style name; an unknown or null name throws IllegalArgumentException. */
        @JvmStatic
        fun styleValue(style: String?): AppSettings =
            entries.firstOrNull { it.styleName != null && it.styleName == style }
                ?: throw IllegalArgumentException("No layout for style $style")
    }
}
