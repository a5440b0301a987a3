package loan

/** The same action for a rented podcast. */
typealias PodcastLoanAction = EbookLoanAction
