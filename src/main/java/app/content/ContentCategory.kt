package app.content

/**
 * Where a home section's items come from. Its name is the section's sectionType, which the
 * screens match as text ("RENTABLE_CONTENT", "SUBSCRIPTION_CONTENT", ...) to load "see more".
 */
enum class ContentCategory {
    CATEGORY_CONTENT,
    RENTABLE_CONTENT,
    ALL_CONTENT,
    CATEGORY,
    POPULAR_CONTENT,
    CUSTOM_BANNER,
    CUSTOM_CONTENT,
    RECOMMEND_CONTENT,
    SUBSCRIPTION_CONTENT,
    MAIN_SPONSOR,
    SECONDARY_SPONSOR,
    NEW_CONTENT
}
