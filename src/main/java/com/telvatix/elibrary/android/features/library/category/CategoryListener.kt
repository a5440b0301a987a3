package com.telvatix.elibrary.android.features.library.category

/**
 * Callback interface for handling category selection events.
 */
interface CategoryListener {
    /**
     * Invoked when a category is selected by the user.
     *
     * @param categoryUid The unique identifier of the selected category.
     */
    fun onCategorySelected(categoryUid: String)
}
