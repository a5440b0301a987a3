package app.kiosk

import app.library.ContentSource

/** Gets the ranked contents of the dashboard period that was asked for. */
typealias EntryClickHandler = (List<ContentSource.ContentItem>?) -> Unit
