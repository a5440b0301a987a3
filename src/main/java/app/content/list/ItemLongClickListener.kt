package app.content.list

import android.view.View
import com.telvatix.components.android.model.ContentModel

/**
 * Long press on a recently-read licence card: the holder's listener gets the licence id. The press
 * counts as handled even without a listener.
 */
class ItemLongClickListener(
    private val model: ContentModel,
    private val holder: ContentViewHolder
) : View.OnLongClickListener {
    override fun onLongClick(view: View): Boolean {
        holder.listener?.onLicenseLongClicked(model.licenseId)
        return true
    }
}
