/*
 * Routes a tap on a category entry to the holder's action listener, choosing between the category
 * and subcategory callbacks by the item's parent id. Nothing happens when the holder has no
 * listener.
 */
package app.banner;

import android.view.View;

import app.category.CategoryItem;
import app.ui.list.ContentActionListener;

public final class CategoryClickListener implements View.OnClickListener {

    public final CategoryItem category;
    public final PopularBookViewHolder holder;

    public CategoryClickListener(CategoryItem categoryItem, PopularBookViewHolder popularBookViewHolder) {
        this.category = categoryItem;
        this.holder = popularBookViewHolder;
    }

    @Override
    public final void onClick(View view) {
        CategoryItem category = this.category;
        PopularBookViewHolder holder = this.holder;
        ContentActionListener contentActionListener = holder.actions;
        // a category with a parent id is a subcategory
        String parentId = category.getParentId();
        // Null and empty both count as no parent: an item with parent id "" goes to
        // onCategoryClicked, while one with parent id "7" goes to onSubcategoryClicked.
        if (parentId == null || parentId.length() == 0) {
            if (contentActionListener != null) {
                contentActionListener.onCategoryClicked(category);
            }
        } else if (contentActionListener != null) {
            contentActionListener.onSubcategoryClicked(category);
        }
    }
}
