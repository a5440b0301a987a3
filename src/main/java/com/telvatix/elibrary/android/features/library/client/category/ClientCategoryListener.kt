/*
 * Receives taps from the category screens; contentType defaults to "ebook" when callers leave it
 * out.
 */
package com.telvatix.elibrary.android.features.library.client.category

interface ClientCategoryListener {
    fun onClientCategorySelected(categoryId: String,contentType: String = "ebook")
    fun onSeeMoreCategory(contentType: String?, categoryName: String?)
}
