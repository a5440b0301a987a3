package viewutils

/** Runs when the view it is kept on is detached (see DetachCallbacks). */
fun interface DetachCallback {
    fun onDetached()
}
