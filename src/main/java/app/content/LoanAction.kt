/*
 * Names the actions an item or loan can offer, from playing and renting to booking, extending and
 * returning, each with its label. BY_LABEL is a ValueHolder built from a map of label to entry
 * with variant 0.
 */
package app.content

import com.telvatix.components.android.base.ValueHolder

enum class LoanAction(val label: String) {
    PLAY("Play"),
    RENT("Rent"),
    RENTED("Rented"),
    WAITING_LIST("WaitingList"),
    WAITING_LISTED("WaitingListed"),
    BLOCK("Block"),
    BORROW("Borrow"),
    BOOKING("Booking"),
    BOOKED("Booked"),
    OUTSIDE_AREA("OutSideArea"),
    EXTENDABLE("Extendable"),
    /**
     * The label keeps its own capitalisation, UnExtendAble, and a lookup must match it exactly.
     */
    UNEXTENDABLE("UnExtendAble"),
    PICKUP("Pickup"),
    EXTEND_TIME_MAX_LIMIT("ExtendTimeMaxLimit"),
    ADD_TO_CART("AddToCart"),
    VIEW("View"),
    DOWNLOAD("Download"),
    RETURN("Return"),
    EXTEND_RENT("ExtendRent"),
    CONTINUE_READ("ContinueRead"),
    LOAN_START("LoanStart"),
    BOOKING_CANCEL("BookingCancel");

    class ActionLookup(values: Map<String, LoanAction>, variant: Int) : ValueHolder<LoanAction>(values, variant)
    companion object {
        val BY_LABEL = ActionLookup(entries.associateBy { it.label }, 0)
    }
}
