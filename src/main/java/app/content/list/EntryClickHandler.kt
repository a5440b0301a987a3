package app.content.list

/** The favourite toggle of a list row: the same action as FavoriteCheckedListener. */
typealias EntryClickHandler = FavoriteCheckedListener
