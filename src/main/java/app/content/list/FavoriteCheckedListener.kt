package app.content.list

import android.widget.CompoundButton
import com.telvatix.components.android.model.ContentModel

/**
 * The favourite toggle of a row changed: the holder's listener adds or removes the favourite.
 * A null listener ignores the change.
 */
class FavoriteCheckedListener(
    private val model: ContentModel?,
    private val holder: ContentViewHolder
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        holder.listener?.onToggleFavorite(model, isChecked)
    }
}
