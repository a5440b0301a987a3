/*
 * True only when the last laid-out line has ellipsized characters.
 */
package app.ui

import android.widget.TextView

internal val TextView.isEllipsized: Boolean
    get() = this.layout != null && this.layout.lineCount > 0 && this.layout.getEllipsisCount(this.layout.lineCount - 1) > 0
