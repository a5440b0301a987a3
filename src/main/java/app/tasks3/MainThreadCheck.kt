package app.tasks3

import android.os.Build
import android.os.Looper

/**
 * Returns true when the calling thread is not the main thread.
 */
internal class MainThreadCheck(private val companion: ThreadChecks.Companion) : () -> Boolean {
    /**
     * isCurrentThread needs API 23. Older versions compare with myLooper(), which is null on
     * threads without a looper and so still gives true.
     */
    override fun invoke(): Boolean =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                !Looper.getMainLooper().isCurrentThread
            } else {
                Looper.getMainLooper() != Looper.myLooper()
            }
}
