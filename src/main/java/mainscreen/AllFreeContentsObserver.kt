package mainscreen

/**
 * A loaded list of all free titles ("see more" of a free all-contents section): app.main.ContentsObserver
 * (kind 0) opens it in the all-books screen, or shows the message of a failed load.
 */
typealias AllFreeContentsObserver = app.main.ContentsObserver
