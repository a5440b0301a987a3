package app.content.list

/** The menu button of a recently-read book card: the same action as on a video card. */
typealias FavoriteToggleListener = FavoriteClickListener
