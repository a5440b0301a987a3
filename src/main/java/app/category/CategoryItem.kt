package app.category

/**
 * A category, subcategory or set tile in a section. type is the content type ("bibliography"
 * draws the coloured bibliography tile) and licenseType the access it belongs to ("Rent", "Free",
 * "Bibliography", "Equipment"). A tile with a parentId is a subcategory; subcategoryId names it.
 */
data class CategoryItem(
    val title: String? = null,
    val subtitle: String? = null,
    val imageUrl: String? = null,
    val badge: String? = null,
    val color: String? = null,
    val type: String? = null,
    val licenseType: String? = null,
    val categoryUid: String? = null,
    val parentId: String? = null,
    val subcategoryId: String? = null,
    val setUid: String? = null,
    val clientUid: String? = null,
    val catalogUid: String? = null,
)
