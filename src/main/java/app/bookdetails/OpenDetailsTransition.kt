package app.bookdetails

/**
 * What a related video's tile does once its press animation has finished: open the video's details.
 */
fun interface OpenDetailsTransition {
    fun invoke()
}
