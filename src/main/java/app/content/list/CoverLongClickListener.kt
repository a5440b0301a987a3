package app.content.list

/** Long press on a recently-read video card: the same action as on a book card. */
typealias CoverLongClickListener = ItemLongClickListener
