package app.rental

/**
 * Told which way a two-state button was pressed: true from the follow button's "unfollow" state,
 * false from its "follow" state.
 */
fun interface BooleanCallback {
    fun invoke(value: Boolean)
}
