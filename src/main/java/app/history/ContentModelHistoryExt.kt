package app.history

import com.telvatix.components.android.model.ContentModel

/**
 * True when the loan shown in the history has been extended, i.e. the backend sent an extension
 * date for it.
 */
val ContentModel.isExtendTime: Boolean
    get() = (extendDate ?: 0L) > 0L
