/*
 * Forwards a banner click to the holder's actions listener, which is read when invoked. Nothing
 * happens when either the model or the listener is null.
 */
package app.banner

import app.ui.list.ContentActionListener
import com.telvatix.components.android.model.ContentModel

class BannerClickLambda(
    private val model: ContentModel?,
    private val holder: PopularBookViewHolder,
) : () -> Unit {
    override operator fun invoke(): Unit {
        val it: ContentModel = model ?: return
        val listener: ContentActionListener? = holder.actions
        if (listener != null) {
            listener.onBannerClicked(it)
        }
    }
}
