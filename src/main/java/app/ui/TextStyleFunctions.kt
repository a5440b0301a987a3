package app.ui

import android.text.SpannableString

/** String.parseHexColor for callers that pass the text as an argument; null text gives null. */
internal fun parseHexColor(text: String?): Int? = text?.parseHexColor()

/** String.highlightWord for callers that pass the text as an argument. */
internal fun highlightWord(text: String, color: Int, word: String): SpannableString? = text.highlightWord(color, word)
