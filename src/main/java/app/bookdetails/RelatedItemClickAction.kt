package app.bookdetails

/**
 * What a related item's cover does once its press animation has finished: open the item's details.
 */
fun interface RelatedItemClickAction {
    fun invoke()
}
