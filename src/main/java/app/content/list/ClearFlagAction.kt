/*
 * Marks a content item as not followed and tells its listener when invoked.
 */
package app.content.list

import com.telvatix.components.android.model.ContentModel

class ClearFlagAction(
    private val model: ContentModel,
    private val listener: ContentListener
) : () -> Unit {
    override fun invoke() {
        model.followStatus = false
        listener.onFollowChanged(model)
        return
    }
}
