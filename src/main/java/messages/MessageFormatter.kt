package messages

import android.content.Context

/** Builds the message a fragment throws when its host does not implement the callback it needs. */
object MessageFormatter {

    /** For example "MainActivity@1a2b must implement ContentActionListener". */
    @JvmStatic
    fun format(context: Context, listener: Class<*>, text: String): String =
        context.toString() + text + listener.simpleName
}
