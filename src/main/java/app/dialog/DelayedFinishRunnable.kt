package app.dialog

import android.app.Activity

/**
 * Posted with a delay when a screen has nothing to show (the terms screen without a URL or HTML):
 * closes the activity once it runs. Callers pass kind 1; no other kind is in use.
 */
class DelayedFinishRunnable(private val activity: Activity, private val kind: Int) : Runnable {
    override fun run() {
        // A screen already on its way out is left alone.
        if (!activity.isFinishing) activity.finish()
    }
}
