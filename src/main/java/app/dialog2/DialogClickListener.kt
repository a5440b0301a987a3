package app.dialog2

import android.view.View
import app.content.list.ContentViewHolder
import com.telvatix.components.android.model.ContentModel

/**
 * Click on an item of a content list's holder. kind 2 (the only one used) is a magazine-set item:
 * the holder's listener opens that set. A null listener ignores the click.
 */
class DialogClickListener(
    private val kind: Int,
    private val holder: ContentViewHolder,
    private val model: ContentModel?
) : View.OnClickListener {
    override fun onClick(view: View) {
        if (kind == 2) holder.listener?.onMagazineSetItemClicked(model)
    }
}
