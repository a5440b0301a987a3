package app.content.list

import android.view.View
import android.widget.ImageView
import com.telvatix.components.android.model.ContentModel

/** Click on a recently-read video card: opens the licence like a book card does. */
fun CoverClickListener(holder: ContentViewHolder, position: Int, model: ContentModel, cover: ImageView?): View.OnClickListener =
    ItemClickListener(holder, position, model, cover)
