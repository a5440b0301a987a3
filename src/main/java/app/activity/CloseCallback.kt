package app.activity

/** What runs when a screen closes; CloseActionImpl forwards to it. */
fun interface CloseCallback {
    operator fun invoke()
}
