package app.content.list

/** Click on a list row with a cover: the same action as ThumbnailClickListener. */
typealias ContentClickHandler = ThumbnailClickListener
