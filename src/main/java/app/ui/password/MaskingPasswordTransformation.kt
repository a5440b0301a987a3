/*
 * Shows a password as a row of black circles of the same length, so cursor and selection positions
 * stay aligned with the real text.
 */
package app.ui.password

import android.text.method.PasswordTransformationMethod
import android.view.View

class MaskingPasswordTransformation : PasswordTransformationMethod() {
    override fun getTransformation(source: CharSequence?, view: View?): CharSequence {
        if (source == null) return MaskedCharSequence("")
        return MaskedCharSequence(source)
    }

    inner class MaskedCharSequence(val text: CharSequence) : CharSequence {
        override val length: Int
            get() = text.length

        /**
         * Every index yields the same circle, so "abc" reads as three circles. The wrapped text is
         * used only for length and slicing.
         */
        override fun get(index: Int): Char = "\u25CF".toCharArray()[0]

        override fun subSequence(startIndex: Int, endIndex: Int): CharSequence =
            MaskedCharSequence(text.subSequence(startIndex, endIndex))
    }
}
