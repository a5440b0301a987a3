/*
 * A callback through which a screen reports the chosen item list, which may be null.
 */
package app.bookdetails

import com.telvatix.components.android.model.ContentModel

interface ItemListListener {
    fun onItemSelected(itemList: ContentModel.ItemList?)
}
