package app.waiting

/**
 * Implemented by the waiting-list screen: a tap on a row's button of the e-book waiting list.
 * [status] is "WaitingListed" for a queued title and "Rent" once a copy is free for the member;
 * [bibId] carries the title and [location] the date the licence would expire, [expireDate] the
 * title's licence type.
 */
interface BooksAdapter {
    fun onWaitingAction(status: String?, contentId: String?, bibId: String?, location: Long?, expireDate: String?)
}
