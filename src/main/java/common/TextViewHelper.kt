package common

import android.graphics.Paint
import android.widget.TextView

/** Text styling shared by screens. */
object TextViewHelper {
    /** Underlines [textView] so a tappable text reads as a link; its other paint flags stay. */
    @JvmStatic
    fun applyStyle(textView: TextView) {
        textView.paintFlags = textView.paintFlags or Paint.UNDERLINE_TEXT_FLAG
    }
}
