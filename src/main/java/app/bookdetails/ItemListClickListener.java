/*
 * Passes the item a row was bound to into the selection listener of the row's holder when the row
 * is clicked. The listener is fetched through getListener on each click and is not cached here.
 */
package app.bookdetails;

import android.view.View;

import com.telvatix.components.android.model.ContentModel;

import kotlin.jvm.internal.Intrinsics;

public final class ItemListClickListener implements View.OnClickListener {
    public final ListenerViewHolder owner;
    public final ContentModel.ItemList item;

    public ItemListClickListener(ListenerViewHolder listenerViewHolder, ContentModel.ItemList itemList) {
        this.owner = listenerViewHolder;
        this.item = itemList;
    }

    @Override
    public final void onClick(View view) {
        ListenerViewHolder listenerViewHolder = this.owner;
        ContentModel.ItemList itemList = this.item;
        Intrinsics.checkNotNullParameter(listenerViewHolder, "this$0");
        listenerViewHolder.getListener().onItemSelected(itemList);
    }
}
