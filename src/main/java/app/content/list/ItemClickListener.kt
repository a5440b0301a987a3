package app.content.list

import android.view.View
import android.widget.ImageView
import com.telvatix.components.android.model.ContentModel

/**
 * Click on a recently-read licence card: the holder's listener opens the licence at its position,
 * with the cover as the shared image. A null listener ignores the click.
 */
class ItemClickListener(
    private val holder: ContentViewHolder,
    private val position: Int,
    private val model: ContentModel,
    private val cover: ImageView?
) : View.OnClickListener {
    override fun onClick(view: View) {
        holder.listener?.onLicenseClicked(position, model, cover)
    }
}
