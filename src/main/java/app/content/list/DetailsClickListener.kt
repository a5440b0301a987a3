package app.content.list

/** Click on a content tile with a file-type badge: the same action as CoverClickListener. */
typealias DetailsClickListener = CoverClickListener
