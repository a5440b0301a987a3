package app.content.list

import com.telvatix.components.android.model.ContentModel

/**
 * Told when a content's follow state has changed, after the model holds the new state.
 */
interface ContentListener {
    fun onFollowChanged(model: ContentModel)
}
