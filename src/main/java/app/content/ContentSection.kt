package app.content

/**
 * One titled row of a home or library screen: its items and the style that picks the row's
 * layout. sectionType names where the row's items come from (CATEGORY_CONTENT, ALL_CONTENT, ...)
 * and licenseType the access it belongs to (RENT, FREE, BIBLIOGRAPHY, EQUIPMENT); both steer
 * "see more". textStyle is the font resource for text-only rows.
 */
data class ContentSection<T>(
    val title: String = "",
    val items: List<T> = emptyList(),
    var style: String = "",
    val sectionType: String = "",
    val subtitle: String? = null,
    val categoryUid: String? = null,
    val licenseType: String = "",
    val textStyle: Int? = null,
)
