package app.content.list

import android.view.View
import android.widget.ImageView
import com.telvatix.components.android.model.ContentModel

/**
 * The menu button of a recently-read licence card: the holder's listener opens the licence's
 * actions, anchored at the button. A null listener ignores the click.
 */
class FavoriteClickListener(
    private val holder: ContentViewHolder,
    private val model: ContentModel,
    private val anchor: ImageView?
) : View.OnClickListener {
    override fun onClick(view: View) {
        holder.listener?.onLicenseButtonClicked(model.licenseId, anchor ?: view)
    }
}
