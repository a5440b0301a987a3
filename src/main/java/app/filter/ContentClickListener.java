package app.filter;

import android.view.View;

import app.search.ui.GridViewHolder;
import app.ui.list.ContentActionListener;

import app.category.CategoryItem;
import com.telvatix.components.android.model.ContentModel;

/**
 * A tap on a category tile of the kiosk category grid (kind 1, the only one used): the tile's
 * category goes to the holder's listener. A model that gives no category is ignored.
 */
public final class ContentClickListener implements View.OnClickListener {
    public final int kind;
    public final ContentModel item;
    public final GridViewHolder holder;

    public ContentClickListener(int kind, ContentModel item, GridViewHolder holder) {
        this.kind = kind;
        this.item = item;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        CategoryItem category = ContentModel.toCoverInfo(item);
        ContentActionListener listener = holder.getListener();
        if (category != null && listener != null) {
            listener.onCategoryClicked(category);
        }
    }
}
