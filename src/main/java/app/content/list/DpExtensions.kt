package app.content.list

import app.util.format.dpToPx

/** Property form of [dpToPx] used by the list adapters: `8.dpToPx` pixels for 8 dp. */
val Int.dpToPx: Int get() = dpToPx()
