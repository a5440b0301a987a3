package video

/** The history dialog's action for a rented video: the same as for an e-book. */
typealias VideoLoanAction = loan.EbookLoanAction
