package viewutils

/**
 * The detach callbacks kept on a view under R.id.viewCallbacks; ViewHelper.runDetachCallbacks runs
 * them from the last added to the first.
 */
class DetachCallbacks {
    val callbacks = ArrayList<DetachCallback>()
}
