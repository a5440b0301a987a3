package com.telvatix.elibrary.android.features.library.category

/**
 * CategoryVideoListener interface for handling video category selection events.
 *
 * This listener is used by adapters and ViewHolders to notify when a video category
 * has been selected by the user.
 */
interface CategoryVideoListener {
    /**
     * Called when a video category is selected.
     * @param showId The unique identifier of the selected category.
     * @param showName The content type of the selected category.
     */
    fun onCategorySelected(showId: String,showName: String?)
}
