/*
 * Ties each borrow status to its API string and indexes the entries privately by that string.
 */
package app.content

enum class BorrowStatus(val apiValue: String) {
    NOT_BORROW_ABLE("NotBorrowAble"),
    BORROWED("Borrowed"),
    LATE_RETURN("LateReturn");

    companion object {
        private val BY_VALUE = entries.associateBy { it.apiValue }
    }
}
